/*
 * Reacts to ad lifecycle events on the share screen. When the ad opens, it dismisses the
 * activity's loading dialog if one exists. When the ad is closed, it calls navigateNext on the
 * activity. Load success and load failure only call the base class.
 */
package unnamed;

import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ui.activity.ShareImgActivity;

public class ShareAdListener extends AdListener {

    public final ShareImgActivity activity;

    public ShareAdListener(ShareImgActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.navigateNext();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }


    @Override
    public void onAdOpened() {
        super.onAdOpened();

        ProgressDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
