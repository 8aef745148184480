/*
 * Saves a 30 by 20 PNG through FileUtil and opens PreviewActivity with a "bundle" extra holding
 * its file URI and orientation 1. It then checks that each of the pager's ten pages ends up with a
 * BitmapDrawable in previewImg1. The preferences and ads singletons are initialised before the
 * activity is built.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdsManager;
import unnamed.AppUtils;
import unnamed.FileUtil;
import unnamed.PreferencesManager;

/**
 * J18: the preview pager as the editor opens it (a bundle with the saved card's file url and the
 * orientation); every mock-up page shows the card.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void everyPageShowsTheCard() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PreferencesManager.getInstance().init(context);
        AdsManager.getInstance().init(context);
        String path = FileUtil.saveBitmap(context, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888),
                "Cards", "preview", Bitmap.CompressFormat.PNG);
        Bundle bundle = new Bundle();
        bundle.putString("img_path", AppUtils.toFileUri(path));
        bundle.putInt("orientation", 1);
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("bundle", bundle);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        // The pager must have exactly ten pages, the count the loop below walks.
        assertEquals(10, activity.pagerAdapter.getCount());
        for (int page = 0; page < 10; page++) {
            // Jumps to each page without smooth scrolling before its fragment is checked.
            activity.adPager.setCurrentItem(page, false);
            Fragment fragment = ((PreviewActivity.PreviewPagerAdapter) activity.pagerAdapter).fragments[page];
            boolean shown = false;
            // Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 s per page. Sleeping
            // gives work off the main thread time to finish; idle runs whatever it posted back.
            for (int i = 0; i < 500 && !shown; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                ImageView card = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.previewImg1);
                shown = card != null && card.getDrawable() instanceof BitmapDrawable;
            }
            // Pages are reported from 1 in the failure message.
            assertTrue("page " + (page + 1) + " shows the card", shown);
        }
    }
}
