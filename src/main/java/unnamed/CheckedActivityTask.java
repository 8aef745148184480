/*
 * Launches through ActivityLauncher, built with 3111, and turns an OpenFailedException into a
 * printed stack trace and, when errorListener is set, a message to it.
 */
package unnamed;

import android.app.Activity;

public class CheckedActivityTask extends ActivityLauncher {

    public CheckedActivityTask(Activity activity) {
        super(activity, 3111);
    }

    public void runSafely() {
        try {
            super.launch();
        } catch(OpenFailedException ex) {
            ex.printStackTrace();
            if(errorListener != null) errorListener.onError(ex.getMessage());
        }
    }

}
