/*
 * Opens the signup screen from the background section. It reads the page that the host's pager
 * adapter currently holds. If that page is a CatalogFragment, it starts BaseFragmentActivity with
 * signup extra 3 from that fragment, then dismisses the host's loading dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.activity.BaseFragmentActivity;

public class SignupClickListener implements View.OnClickListener {

    public final BackgroundMainFragment host;

    public SignupClickListener(BackgroundMainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        BackgroundMainFragment.MainPagerAdapter pagerAdapter = host.pagerAdapter;
        // Without an adapter the click does nothing, and the loading dialog is left as it is.
        if (pagerAdapter == null) {
            return;
        }

        Fragment currentFragment = pagerAdapter.currentFragment;
        // Clicks are ignored unless the visible page is a CatalogFragment, and the loading
        // dialog then stays open.
        if (currentFragment == null || !(currentFragment instanceof CatalogFragment)) {
            return;
        }

        CatalogFragment signupFragment = (CatalogFragment) currentFragment;

        Intent intent = new Intent(signupFragment.activity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        signupFragment.startActivity(intent);
        // The dialog is dismissed only after the signup activity has been started.
        host.loadingDialog.dismiss();
    }
}
