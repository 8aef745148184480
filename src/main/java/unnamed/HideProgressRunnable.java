/*
 * Runnable that hides a ShareImgActivity's progressBar and loadingText by setting each to GONE,
 * skipping whichever is null so it does not fail if a field was cleared. It keeps the activity
 * reference until it runs.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ui.activity.ShareImgActivity;

    public class HideProgressRunnable implements Runnable {
        public final ShareImgActivity activity;

        public HideProgressRunnable(ShareImgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ProgressBar progressBar = activity.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            TextView loadingText = activity.loadingText;
            if (loadingText != null) {
                loadingText.setVisibility(View.GONE);
            }
        }
    }
