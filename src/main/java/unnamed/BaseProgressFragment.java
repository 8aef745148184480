package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * A base Fragment class that extends the AndroidX Fragment class and holds a reference to the Activity
 * and to ProgressDialogs, which it dismisses and releases.
 */
public class BaseProgressFragment extends Fragment {

    public Activity activity; // Reference to the associated Activity.
    public ProgressDialog progressDialog; // Primary ProgressDialog.
    public ProgressDialog secondaryProgressDialog; // Secondary ProgressDialog.

    /**
     * Stores the Activity when running below API 23.
     *
     * @param activity The Activity to which the Fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 on, the Context overload stores the reference. This overload stores it only
        // on older releases.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof Activity) {
                this.activity = activity;
                Log.e("DefaultFragment", "******   onAttach   *******");
            }
        }
    }

    /**
     * Stores the context as the Activity if it is one.
     *
     * @param context The context to which the Fragment is attached.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            Log.e("DefaultFragment", "******   onAttach   *******");
        }
    }

    /**
     * Called when the Fragment is being destroyed.
     * Ensures that ProgressDialogs are dismissed.
     */
    @Override
    public void onDestroy() {

        // The dialogs are dismissed here, before super.onDestroy. Their references are cleared
        // later in onDetach, which follows onDestroy.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (secondaryProgressDialog != null) {
            // The secondary dialog's progress is set back to 0 before it is dismissed.
            secondaryProgressDialog.setProgress(0);
            secondaryProgressDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * This method is called when the Fragment is detached from its parent Activity.
     * It releases the activity reference and ProgressDialog instances.
     */
    @Override
    public void onDetach() {
        // After this the activity reference stays null until the next attach, so code running
        // after detach must handle null.
        activity = null; // Release the reference to the Activity.
        progressDialog = null; // Release the reference to the ProgressDialog.
        secondaryProgressDialog = null; // Release the reference to the secondary ProgressDialog.
        super.onDetach();
    }
}
