/*
 * Base for the font picker's fragments. onAttach stores the host activity, which the toolbar
 * helpers and the progress dialog then use, and onDetach drops it again. The progress dialog is
 * created on first show and reused afterwards. onDestroy dismisses it before onDetach clears the
 * reference.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

import java.io.Serializable;

/**
 * Base fragment hosted by an ObFontBaseFragmentActivity.
 */
public class BaseFragment extends Fragment implements Serializable {


    /**
     * The default returns null whatever extras are passed.
     */
    public BaseFragment createFragment(Bundle extras){
        return null;
    }

    public ProgressDialog progress;
    /**
     * The base activity for this fragment.
     */
    public  ObFontBaseFragmentActivity baseActivity;


    /**
     * hide the support action bar
     */
    public void hideToolbar(){
        // Uses baseActivity, so it works only between onAttach and onDetach; outside that window
        // baseActivity is null.
        if(baseActivity.getSupportActionBar()!=null)
            baseActivity.getSupportActionBar().hide();
    }

    /**
     * Set the toolbar title
     * @param title The title string
     */
    public void setToolbarTitle(String title){
        TextView titleView = baseActivity.toolbarTitleView;
        if(titleView!=null)
            titleView.setText(title);
    }

    /**
     * Set the toolbar title
     * @param title The title string resource id.
     */
    public void setToolbarTitle(int title){
        TextView titleView = baseActivity.toolbarTitleView;
        if(titleView!=null)
            titleView.setText(title);
    }

    public void showProgressBarWithoutHide() {
        if(AppUtils.isActivityAlive(baseActivity)) {
            // The dialog is built once, cannot be cancelled by the user, and later calls reshow it
            // instead of building a new one.
            if (progress == null) {

                progress = new ProgressDialog(baseActivity, ResourceIds.obFontPickerProgressDialog);
                progress.setMessage(getString(StringIds2.ob_font_please_wait));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();

            } else if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    public void hideProgressBar() {
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity type.
        baseActivity = ((ObFontBaseFragmentActivity) context);
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        progress = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In the fragment lifecycle this runs before onDetach, so progress is still set here and
        // is dismissed before onDetach drops it.
        hideProgressBar();
    }
}
