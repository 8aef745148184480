package com.ui.fragment.sticker.new_ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import unnamed.BaseActivity;
import unnamed.StickerCatalogFragment;

/**
 * The editor's sticker, collection and shape picker (request 1712). The "bundle" extra (orientation,
 * logo_sticker_type) becomes the arguments of the StickerCatalogFragment it hosts; a picked image
 * comes back as the result extra "img_path".
 */
public class StickerActivityPortrait extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_host);
        // After recreation the fragment manager restores the screen it already hosted.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = new StickerCatalogFragment();
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutFHostFragment, fragment, StickerCatalogFragment.class.getName())
                .commit();
    }
}
