package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import java.io.Serializable;

/**
 * Base of the fragments hosted by a BaseActivity: holds the host while attached and one reusable
 * "please wait" dialog.
 */
public class BaseFragment2 extends Fragment implements Serializable {
    public ProgressDialog progress;
    public BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in any other activity type throws ClassCastException here.
        this.baseActivity = (BaseActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before onDetach, so the dialog is dismissed while it is still referenced.
        hideDefaultProgressBar();
    }

    @Override
    public void onDetach() {
        this.baseActivity = null;
        this.progress = null;
        super.onDetach();
    }

    public void showProgressBar() {
        showDefaultProgressBarWithoutHide(R.string.please_wait);
    }

    /**
     * Shows the dialog with the message, creating it on first use; it can't be cancelled by the
     * user, so hideDefaultProgressBar must dismiss it.
     */
    public void showDefaultProgressBarWithoutHide(int messageRes) {
        try {
            if (ActivityUtils2.isActivityValid(baseActivity)) {
                if (progress == null) {
                    progress = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);
                    progress.setMessage(getString(messageRes));
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCancelable(false);
                    progress.show();
                } else {
                    progress.setMessage(getString(messageRes));
                    if (!progress.isShowing()) {
                        progress.show();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog but keeps it, so the next show reuses it.
     */
    public void hideDefaultProgressBar() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
