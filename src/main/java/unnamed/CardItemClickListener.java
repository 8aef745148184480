/*
 * Handles taps on template cards. The host's clicked flag drops repeat taps while it is set, and a
 * tapped JsonListObj is stored on the host as catalogObj before a route is chosen. A paid item
 * (isFree of 0) sends users who have not bought ad-free to BaseFragmentActivity with signup extra
 * 3. Every other item triggers the interstitial on BusinessCardMainActivity. The remaining
 * callbacks do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BusinessCardMainActivity;

public class CardItemClickListener implements OnItemSelectListener {

    public final LoadMoreHandler host;

    public CardItemClickListener(LoadMoreHandler host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int i) {
    }

    @Override
    public void onItemChecked(int i, Boolean checked) {
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public void onItemClick(int adapterPostion, Object data) {
        // While the flag is set, every further tap returns here, so a quick double tap opens at
        // most one screen.
        if (host.clicked) {
            return;
        }

        host.clicked = true;

        // Release the click guard after a short delay
        if (host.handler != null && host.pendingRunnable != null) {
            host.handler.postDelayed(host.pendingRunnable, 500L);
        }

        try {
            if (data != null && data instanceof JsonListObj) {
                data.toString();
                host.catalogObj = (JsonListObj) data;

                // intValue() needs a non-null isFree; a null one throws, and the catch below only
                // logs it.
                if (host.catalogObj.getIsFree().intValue() == 0) {
                    if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                        Intent intent = new Intent(host.activity, BaseFragmentActivity.class);
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                        host.startActivity(intent);
                        return;
                    }
                }

                ((BusinessCardMainActivity) host.activity).showInterstitialAd();
            }
        } catch (Throwable t) {
            // Failures here, such as host.activity not being a BusinessCardMainActivity, are only
            // logged, and the clicked flag keeps its value.
            t.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int i, String string) {
    }
}
