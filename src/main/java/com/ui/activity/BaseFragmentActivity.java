package com.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import unnamed.AboutUsFragment;
import unnamed.BaseActivity;
import unnamed.CustomRatioFragment;
import unnamed.FeedbackFragment;
import unnamed.MyCollectionFragment;
import unnamed.MyDesignFragment;
import unnamed.PremiumPurchaseFragment;
import unnamed.QuoteListFragment;
import unnamed.SettingsFragment;
import unnamed.WebPageFragment;

/**
 * Hosts the one screen chosen by the int extra "EXTRA_FRAGMENT_SIGNUP", under a toolbar whose
 * title the screen sets through titleText. Codes: 1 Settings, 2 Create your own, 3 Premium,
 * 4 Feedback, 5 About, 6 Quotes (the text tool's; a tap returns QuoteListFragment.EXTRA_SELECTED_QUOTE),
 * 7 Privacy, 9 My collection, 10 My designs. A code with no screen here, or a
 * missing extra (read as 0), leaves only the toolbar.
 */
public class BaseFragmentActivity extends BaseActivity {

    public static final String TAG = "BaseFragmentActivity";
    public static final String EXTRA_FRAGMENT = "EXTRA_FRAGMENT_SIGNUP";

    public Toolbar toolbar;
    public TextView titleText;
    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);

        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.toolBarTitle);
        titleText.setText("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // After recreation the fragment manager restores the screen it already hosted.
        if (savedInstanceState != null) {
            return;
        }
        currentFragment = createFragment(getIntent().getIntExtra(EXTRA_FRAGMENT, 0));
        if (currentFragment != null) {
            if (getIntent().hasExtra("bundle")) {
                currentFragment.setArguments(getIntent().getBundleExtra("bundle"));
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutFHostFragment, currentFragment, currentFragment.getClass().getName())
                    .commit();
        } else {
            Log.i(TAG, "no screen for this code");
        }
    }

    /**
     * The screen for the code, or null for a code with none.
     */
    public Fragment createFragment(int code) {
        switch (code) {
            case 1:
                return new SettingsFragment();
            case 2:
                return new CustomRatioFragment();
            case 3:
                return new PremiumPurchaseFragment();
            case 4:
                return new FeedbackFragment();
            case 5:
                return new AboutUsFragment();
            case 6:
                return new QuoteListFragment();
            case 7:
                return WebPageFragment.newInstance(getString(R.string.privacy_policy_link), getString(R.string.privacy_policy));
            case 9:
                return new MyCollectionFragment();
            case 10:
                return new MyDesignFragment();
            default:
                return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titleText = null;
        toolbar = null;
    }
}
