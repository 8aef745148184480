/*
 * Base fragment that shows a horizontal, non-cancelable progress dialog over its host activity and
 * ties its teardown to the fragment lifecycle. onAttach stores the host activity, and showProgress
 * builds the dialog on first use, then updates it or shows it again. hideDefaultProgressBar runs
 * from onDestroy, and onDetach then drops the activity and both dialog references, so a later
 * showProgress builds a new dialog.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

public abstract class DefaultProgressFragment extends Fragment {

  public ProgressDialog progressDialog;
  public ProgressDialog defaultProgressDialog;
  public Activity baseActivity;

  /**
   * Nothing changes while no dialog exists or the text is empty, so the previous text stays; a
   * null message throws NullPointerException from isEmpty.
   */
  public final void setProgressMessage(String message) {
    if (progressDialog != null && !message.isEmpty()) {
      progressDialog.setMessage(message);
    }
  }

  public final void setProgressTitle(String title) {
    if (progressDialog != null && !title.isEmpty()) {
      progressDialog.setTitle(title);
    }
  }

  public void showProgress(String title,
                           String message,
                           int progress) {
    try {
      if (AppUtils.isActivityValid(baseActivity)) {
        // The dialog is assigned before the title and message setters run, so their null check
        // passes; the maximum of 100 makes progress a percentage.
        if (progressDialog == null) {
          progressDialog = new ProgressDialog(baseActivity, ResourceIds.obFontPickerProgressDialog);
          progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
          setProgressTitle(title);
          setProgressMessage(message);
          progressDialog.setMax(100);
          progressDialog.setProgress(progress);
          progressDialog.setCancelable(false);
          progressDialog.show();
        } else if (progressDialog.isShowing()) {
          setProgressTitle(title);
          setProgressMessage(message);
          progressDialog.setProgress(progress);
        } else if (!progressDialog.isShowing()) {
          setProgressTitle(title);
          setProgressMessage(message);
          progressDialog.setProgress(progress);
          progressDialog.show();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }


    if (defaultProgressDialog != null) {
      defaultProgressDialog.dismiss();
    }
  }

  public void hideDefaultProgressBar() {
    if (defaultProgressDialog != null) {
      defaultProgressDialog.dismiss();
    }
    if (progressDialog != null) {
      // Progress is reset to 0 so a dialog shown again starts empty.
      progressDialog.setProgress(0);
      progressDialog.dismiss();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Below API 23 this overload stores the host; from 23 on the Context overload does.
    if (Build.VERSION.SDK_INT < 23 && activity instanceof Activity) {
      this.baseActivity = activity;
      AppUtils.log("DefaultFragment", "******   onAttach   *******");
    }
  }

  @TargetApi(23)
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      this.baseActivity = (Activity) context;
      AppUtils.log("DefaultFragment", "******   onAttach   *******");
    }
  }

  @Override
  public void onDestroy() {
    // Both dialogs are dismissed before the fragment finishes destroying, while the host window
    // still exists.
    hideDefaultProgressBar();
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    baseActivity = null;
    defaultProgressDialog = null;
    progressDialog = null;
    super.onDetach();
  }
}
