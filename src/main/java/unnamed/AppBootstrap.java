package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Process-wide start steps the Application runs before the managers: init keeps the application
 * context for code outside a component, setup lets AppCompat load vector drawables from
 * resources.
 */
public class AppBootstrap {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setup() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
