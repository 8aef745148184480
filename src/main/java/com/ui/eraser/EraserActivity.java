/*
 * Hosts a single ProgressFragment under a fixed tag and routes Back to it. After recreation it
 * finds the restored fragment by that tag instead of adding a second one.
 */
package com.ui.eraser;

import android.os.Bundle;

import com.logodesigner.iconmaker.R;

import unnamed.BaseActivity;
import unnamed.ProgressFragment;

/**
 * The sticker eraser (request 1422): hosts ProgressFragment with the intent's extras ("img_path",
 * the sticker's image); its result carries the erased image's "img_path".
 */
public class EraserActivity extends BaseActivity {
    public ProgressFragment eraserFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        // The fragment manager restores the fragment itself, so this lookup, by the tag used in
        // the commit below, only re-links the field.
        if (savedInstanceState != null) {
            eraserFragment = (ProgressFragment) getSupportFragmentManager().findFragmentByTag(ProgressFragment.class.getName());
            return;
        }
        eraserFragment = new ProgressFragment();
        // The intent's extras are passed on as the fragment's arguments unchanged.
        eraserFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutFHostFragment, eraserFragment, ProgressFragment.class.getName())
                .commit();
    }

    @Override
    public void onBackPressed() {
        // While the fragment is attached, Back asks it to confirm the discard. Otherwise the
        // default Back handling runs.
        if (eraserFragment != null && eraserFragment.isAdded()) {
            eraserFragment.confirmDiscard();
        } else {
            super.onBackPressed();
        }
    }
}
