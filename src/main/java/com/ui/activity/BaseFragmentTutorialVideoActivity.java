package com.ui.activity;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import unnamed.ServerConfig;
import unnamed.WebPageFragment;

/**
 * Settings' tutorial video: BaseFragmentActivity's host, where code 5 shows the tutorial video page
 * whose address the Application reads into ServerConfig.tutorialVideoUrl.
 */
public class BaseFragmentTutorialVideoActivity extends BaseFragmentActivity {

    @Override
    public Fragment createFragment(int code) {
        switch (code) {
            case 5:
                return WebPageFragment.newInstance(ServerConfig.tutorialVideoUrl, getString(R.string.tutorial_video));
            default:
                return null;
        }
    }
}
