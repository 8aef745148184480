package com.ui.fragment.background.new_ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.logodesigner.iconmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ActivityHost;
import unnamed.BackgroundMainFragment;
import unnamed.BaseActivity;

/**
 * The editor's background picker (request 3112). The "bundle" extra (orientation) becomes the
 * arguments of the BackgroundMainFragment it hosts; the choice comes back as the result extra
 * "img_path" or "bg_color". A gradient from the Gradients page is handed to this activity.
 */
public class BackgroundActivityPortrait extends BaseActivity implements ActivityHost {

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

    /** A plain colour comes back as bg_color, as the preset colours do. */
    @Override
    public void setShapeColor(int color, int bgColor) {
        setResult(RESULT_OK, new Intent().putExtra("img_path", "").putExtra("bg_color", color));
        finish();
    }

    /**
     * The gradient is drawn into a card-sized PNG in the app's files and comes back as img_path,
     * as a cropped image does.
     */
    @Override
    public void setBackgroundGradient(GradientDrawable gradientDrawable) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        boolean portrait = bundle == null || bundle.getInt("orientation", 1) == 1;
        Bitmap bitmap = Bitmap.createBitmap(portrait ? 600 : 1050, portrait ? 1050 : 600, Bitmap.Config.ARGB_8888);
        gradientDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        gradientDrawable.draw(new Canvas(bitmap));
        File file = new File(getFilesDir(), "Gradient_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("img_path", Uri.fromFile(file).toString()).putExtra("bg_color", Color.WHITE));
        finish();
    }
}
