package com.ui.user_guide;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.logodesigner.iconmaker.R;

import unnamed.BaseActivity;
import unnamed.PreferencesManager;
import unnamed.UserGuideFragment;
import unnamed.UserGuideOneFragment;

/**
 * The user guide: its pages UserGuideOneFragment and UserGuideFragment, swiped in turn. Opened
 * from Settings and by the editor while "is_first_time" is set; showing it clears that flag, so
 * the editor opens it once.
 */
public class UserGuideActivity extends BaseActivity {

    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        PreferencesManager preferencesManager = PreferencesManager.getInstance();
        preferencesManager.editor.putBoolean("is_first_time", false);
        preferencesManager.editor.commit();

        pager = findViewById(R.id.userGuidePager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new UserGuideOneFragment() : new UserGuideFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }
}
