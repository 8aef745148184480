/*
 * Fragment base that keeps its host activity from attach to detach and drives one lazily built,
 * non-cancelable spinner dialog held in progress, reusing it across show calls and dismissing it
 * in onDestroy. Show calls do nothing unless NetworkUtils.isActivityUsable accepts the host. The
 * second dialog, progressPer, is only reset and dismissed by this code. The toolbar helpers reach
 * into the host's action bar and titleText, so they need the fragment to be attached.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.Serializable;

public class BaseProgressFragment2 extends Fragment implements Serializable {
    /**
     * Built on the first show and kept after dismiss, so later shows reuse the same dialog;
     * cleared on detach.
     */
    public ProgressDialog progress;
    public ProgressDialog progressPer;
    public BaseFragmentActivity baseActivity;

    public BaseProgressFragment2 createFragment(Bundle bundle) {
        return null;
    }

    /**
     * Dereferences baseActivity, which is null before onAttach and after onDetach, so call this
     * only while attached.
     */
    public void hideToolbar() {
        if (baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().hide();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseFragmentActivity.
        this.baseActivity = (BaseFragmentActivity) context;
    }

    public void onDestroy() {
        super.onDestroy();
        hideProgressBar();
    }

    @Override
    public void onDetach() {
        this.baseActivity = null;
        // Dropping the dialog here makes the next attach build a fresh one against the new host
        // activity.
        this.progress = null;
        super.onDetach();
    }

    public void showProgressBarWithoutHide() {
        if (NetworkUtils.isActivityUsable(this.baseActivity)) {
            if (this.progress == null) {
                this.progress = new ProgressDialog(this.baseActivity, R.style.RoundedProgressDialog);
                this.progress.setMessage(getString(R.string.please_wait));
                // Style 0 is ProgressDialog.STYLE_SPINNER.
                this.progress.setProgressStyle(0);
                this.progress.setIndeterminate(true);
                this.progress.setCancelable(false);
                this.progress.show();
            } else if (!this.progress.isShowing()) {
                this.progress.setMessage(getString(R.string.please_wait));
                this.progress.show();
            }
        }
    }

    /**
     * i is a string resource id. Unlike showProgressBarWithoutHide, a dialog already on screen has
     * its message replaced with this text.
     */
    public void showDefaultProgressBarWithoutHide(int i) {

        try {
            if (NetworkUtils.isActivityUsable(baseActivity)) {
                if (progress == null) {
                    progress = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);
                    progress.setMessage(getString(i));
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCancelable(false);
                    progress.show();
                } else if (progress.isShowing()) {
                    progress.setMessage(getString(i));
                } else if (!progress.isShowing()) {
                    progress.setMessage(getString(i));
                    progress.show();
                }
            }
        } catch (Throwable th) {
            // Any failure, such as getString on a detached fragment throwing
            // IllegalStateException, is only printed, so callers never see it.
            th.printStackTrace();
        }
    }

    public void hideProgressBar() {
        if (progress != null) {
            // dismiss keeps the instance in progress, so the next show call reuses it.
            progress.dismiss();
        }
    }

    public void hideDefaultProgressBar() {
        hideProgressBar_();
        if (progressPer != null) {
            // Zeroing the progress first means a later show of the same dialog starts from 0
            // rather than from the last value.
            progressPer.setProgress(0);
            progressPer.dismiss();
        }
    }

    public void hideProgressBar_() {
        ProgressDialog progressDialog = this.progress;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setToolbarTitle(final String text) {

        final BaseFragmentActivity baseActivity = this.baseActivity;

        // If the host has no title view, the call does nothing.
        if (baseActivity.titleText != null) {
            baseActivity.titleText.setText(text);
        }
    }

    public void setToolbarTitle(int resId) {

        final BaseFragmentActivity baseActivity = this.baseActivity;

        if (baseActivity.titleText != null) {
            baseActivity.titleText.setText(resId);
        }
    }
}
