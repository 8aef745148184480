/*
 * Installs MultiDex while the base context is attached, so secondary dex files load before the
 * application's onCreate.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class AppApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
