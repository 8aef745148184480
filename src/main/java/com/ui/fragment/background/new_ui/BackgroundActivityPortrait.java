package com.ui.fragment.background.new_ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import unnamed.BackgroundMainFragment;
import unnamed.BaseActivity;

/**
 * The editor's background picker (request 3112). The "bundle" extra (orientation) becomes the
 * arguments of the BackgroundMainFragment it hosts; the choice comes back as the result extra
 * "img_path" or "bg_color".
 */
public class BackgroundActivityPortrait extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_host);
        // After recreation the fragment manager restores the screen it already hosted.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new BackgroundMainFragment();
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutFHostFragment, fragment, BackgroundMainFragment.class.getName())
                .commit();
    }

    /**
     * The gallery, camera and crop screens are started from this activity; their results go to
     * the background screen, which hands them to its Pick Your Own page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BackgroundMainFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
