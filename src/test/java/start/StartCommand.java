/*
 * Boots the app inside Robolectric and walks it forward from its launcher activity. Class setup
 * starts the API server from stubs/data and points the app at it. run then builds the launch
 * activity, runs the main looper for four seconds, and follows the next activity started,
 * repeating until none is started or the named class can't be loaded. The last activity reached is
 * laid out if needed, its shown texts, inputs and buttons are printed in tree order, and its decor
 * view is drawn into target/start-screen.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.ApiServer;

/**
 * The README's start command (not a test: run it with -Dtest=StartCommand). Starts the server
 * stand-in, lets Robolectric build the Application named in the manifest, opens the launcher
 * activity the manifest names, lets the splash run out, follows each activity it opens, then
 * prints what the screen shows and writes it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {
    /**
     * Static, so one server serves the whole class: started before the single run and stopped
     * after it.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Serves stubs/data; the second argument is 60 * 60 * 1000 = 3,600,000 ms.
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Server stand-in: " + server.baseUrl());
        System.out.println("Application: " + app.getClass().getName());

        // The launch intent comes from the package manager for the app's own package.
        Activity top = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (top != null) {
            System.out.println("Opened: " + top.getClass().getName());
            // Four seconds of looper time let delayed and background work run before checking what
            // the activity started.
            run(Duration.ofSeconds(4));
            Intent next = shadowOf(top).getNextStartedActivity();
            // Stops when nothing was started or the intent names no explicit component, because
            // start needs a class name.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // A null means the class could not be loaded; the current activity then stays as top
            // and is the one shown.
            Activity opened = start(next);
            if (opened == null) {
                break;
            }
            top = opened;
        }
        if (top != null) {
            show(top);
        }
    }

    /** Builds and resumes the activity the intent names, or says why it can't. */
    private static Activity start(Intent intent) {
        // Expects the intent to name a component; run checks this for every followed intent.
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | LinkageError e) {
            System.out.println("Asked to open " + name + ", which is not in this build (" + e + ")");
            return null;
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for the given time, in steps, so background replies get delivered. */
    private static void run(Duration time) throws InterruptedException {
        // Steps of 100 ms of looper time, each followed by a 20 ms real sleep: 4 s gives 40 steps
        // and about 0.8 s of real waiting for other threads.
        for (long done = 0; done < time.toMillis(); done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window never laid out has zero size, which createBitmap rejects, so it is measured and
        // laid out at 720 x 1280 first.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        System.out.println("=== Screen: " + activity.getClass().getName()
                + (activity.getTitle() != null ? " (title \"" + activity.getTitle() + "\")" : ""));
        print(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Picture: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /** The shown texts and buttons under the view, in layout order. */
    private static void print(View view) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) {
            return;
        }
        // Only set, positive ids are named; idName gives " #name", or "" when the lookup fails.
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? idName(view) : "";
        // Button and EditText both extend TextView, so they must be checked before the TextView
        // branch or they would print as plain text.
        if (view instanceof Button) {
            System.out.println("  [button] " + ((Button) view).getText() + id);
        } else if (view instanceof EditText) {
            System.out.println("  [input] " + ((EditText) view).getText() + " (hint: " + ((EditText) view).getHint() + ")" + id);
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty or null texts are not printed.
            if (text != null && text.length() > 0) {
                System.out.println("  [text] " + text + id);
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            // Clickable leaf views are listed as buttons by id alone; trim drops the leading space
            // of " #name".
            System.out.println("  [button] " + id.trim());
        }
        // Recurses over the children in index order, so the output follows the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
            // id with no resource entry; that id is then left unnamed.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
