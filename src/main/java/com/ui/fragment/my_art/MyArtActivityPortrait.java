package com.ui.fragment.my_art;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import unnamed.BaseActivity;
import unnamed.MyArtFragment;

/**
 * My Art for the portrait editor (request 1712): hosts MyArtFragment with the intent's "bundle"
 * and passes results (the gallery's 3111) on to it; the chosen image returns as "img_path".
 */
public class MyArtActivityPortrait extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_art);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new MyArtFragment();
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutFHostFragment, fragment, MyArtFragment.class.getName())
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MyArtFragment.class.getName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
