package com.talrono.obinhouseads.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.logodesigner.iconmaker.R;
import com.talrono.obinhouseads.ui.view.ObAdsNonSwipeableViewPager;

import unnamed.AdHost;
import unnamed.AdsAppsFragment;
import unnamed.GamesFragment;

/**
 * More apps, opened by AdsManager.startAdsActivity: the in-house ads in three tabs, featured
 * (AdHost), apps (AdsAppsFragment) and games (GamesFragment), in a pager moved by the tabs only.
 * The toolbar title, its text colour and its font (a font resource id) come from the extras
 * AdsManager puts; a colour or font of 0 keeps the default.
 */
public class ObAdsMainActivity extends AppCompatActivity {

    public ObAdsNonSwipeableViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_ads_activity_main);

        TextView title = findViewById(R.id.txtObAdsToolbarTitle);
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
        if (getSupportActionBar() != null) {
            // Under a theme with an action bar the title goes there instead.
            getSupportActionBar().setTitle(title.getText());
            title.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.obAdsViewPager);
        tabLayout = findViewById(R.id.obAdsTabLayout);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(2);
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
                default:
                    return new AdHost();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.ob_ads_tab_apps);
                case 2:
                    return getString(R.string.ob_ads_tab_games);
                default:
                    return getString(R.string.ob_ads_tab_featured);
            }
        }
    }
}
