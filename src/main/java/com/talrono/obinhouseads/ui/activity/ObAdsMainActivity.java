package com.talrono.obinhouseads.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.logodesigner.iconmaker.R;
import com.talrono.obinhouseads.ui.view.ObAdsNonSwipeableViewPager;
import com.ui.activity.BaseFragmentActivity;

import unnamed.AdHost;
import unnamed.AdsAppsFragment;
import unnamed.GamesFragment;
import unnamed.MarketingFragment;

/**
 * More apps, opened by AdsManager.startAdsActivity: the in-house ads in four tabs, featured
 * (AdHost), apps (AdsAppsFragment), games (GamesFragment) and recommended (MarketingFragment, which
 * needs a BaseFragmentActivity host and sets its toolbar title), in a pager moved by the tabs only,
 * under the host's toolbar. The toolbar title, its text colour and its font (a font resource id)
 * come from the extras AdsManager puts; a colour or font of 0 keeps the default.
 */
public class ObAdsMainActivity extends BaseFragmentActivity {

    public ObAdsNonSwipeableViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.ob_ads_activity_main, (ViewGroup) findViewById(R.id.layoutFHostFragment));

        TextView title = titleText;
        String toolbarTitle = getIntent().getStringExtra("PARAM_TOOLBAR_TITLE");
        title.setText(toolbarTitle != null ? toolbarTitle : "");
        int textColor = getIntent().getIntExtra("PARAM_TOOLBAR_TEXT_COLOR", 0);
        if (textColor != 0) {
            title.setTextColor(textColor);
        }
        int titleFont = getIntent().getIntExtra("PARAM_TITLE_FONT_PATH", 0);
        if (titleFont != 0) {
            title.setTypeface(ResourcesCompat.getFont(this, titleFont));
        }

        viewPager = findViewById(R.id.obAdsViewPager);
        tabLayout = findViewById(R.id.obAdsTabLayout);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    public class PagesAdapter extends FragmentPagerAdapter {

        public PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new AdsAppsFragment();
                case 2:
                    return new GamesFragment();
                case 3:
                    return new MarketingFragment();
                default:
                    return new AdHost();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.ob_ads_tab_apps);
                case 2:
                    return getString(R.string.ob_ads_tab_games);
                case 3:
                    return getString(R.string.ob_ads_tab_recommended);
                default:
                    return getString(R.string.ob_ads_tab_featured);
            }
        }
    }
}
