/*
 * Tests the shape crop flow set up by ShapeCropTestBase, whose host hands over a red 200 px image.
 * A tapped shape starts ObCShapeMainActivity for request 1001, which the test builds from the
 * captured intent and waits on until the image sticker is loaded. The save test loops over the
 * first two shapes and checks the returned path and the saved pixels; the others check that the
 * background tab's gradient fills behind the shape and that a locked shape tap leaves the chosen
 * shape selected.
 */
package com.talrono.obshapecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.fragment.app.Fragment;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testing.Lists;
import unnamed.AppConfig;
import unnamed.CropShapeAdapter;
import unnamed.GradientBackgroundFragment;
import unnamed.ShapeCropTabsFragment;
import unnamed.ShapeListFragment;
import unnamed.SubShapeFragment;

/**
 * J16: a tapped shape opens the shape screen (request 1001) over the handed image; its save (after
 * the interstitial) keeps the image inside the shape, and the path comes back as CSHAPE_PATH.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeCropTest extends ShapeCropTestBase {

    @Test
    public void shapeListThenShapeScreenThenSaveReturnsCroppedPath() throws Exception {
        // Shapes 0 and 1 each go through a newly opened list, shape screen and save.
        for (int shape = 0; shape < 2; shape++) {
            ObCShapeListActivity list = openShapeList();
            clickShape(list, shape);

            ShadowActivity.IntentForResult startedShape = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(1001, startedShape.requestCode);
            ObCShapeMainActivity main = Robolectric.buildActivity(ObCShapeMainActivity.class, startedShape.intent).setup().get();
            assertFalse(main.isFinishing());
            // Both the image sticker and the shape's drawable must be in place before the save.
            waitFor(() -> main.stickerView.getStickerCount() > 0 && main.transShapeImageView.getDrawable() != null);

            main.findViewById(com.logodesigner.iconmaker.R.id.save).performClick();
            // Save may show the interstitial first, so the test waits for the screen to finish.
            waitFor(main::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());

            // Returns the shape screen's result to the list, which finishes with 31122018 and
            // passes the saved path on in CSHAPE_PATH.
            shadowOf(list).receiveResult(startedShape.intent, Activity.RESULT_OK, shadowOf(main).getResultIntent());
            assertTrue(list.isFinishing());
            assertEquals(31122018, shadowOf(list).getResultCode());
            String path = shadowOf(list).getResultIntent().getStringExtra("CSHAPE_PATH");
            assertTrue(path.startsWith(AppConfig.cropImageDir));
            Bitmap saved = BitmapFactory.decodeFile(path);
            assertNotNull(saved);
            // The image inside the shape (a circle, then a diamond) is kept; the corners are cleared.
            assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
            // Pixel (1, 1) lies outside both shapes, so its alpha must be 0.
            assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        }
    }

    @Test
    public void backgroundTabGradientFillsBehindTheShape() throws Exception {
        ObCShapeMainActivity main = openFirstShape();

        main.findViewById(com.logodesigner.iconmaker.R.id.btnBackground).performClick();
        // The background button adds the tabs fragment; it is ready when its pager holds four
        // pages, the third titled Gradients.
        waitFor(() -> tabs(main) != null && tabs(main).pagerAdapter.getCount() == 4);
        assertEquals("Gradients", tabs(main).pagerAdapter.getPageTitle(2));
        tabs(main).viewPager.setCurrentItem(2);
        Fragment gradients = tabs(main).pagerAdapter.fragments.get(2);
        waitFor(() -> gradients instanceof GradientBackgroundFragment && gradients.getView() != null);
        // Tapping the gc2 swatch sets captureMode to 1 and gives backImageView a GradientDrawable
        // background.
        gradients.getView().findViewById(com.logodesigner.iconmaker.R.id.gc2).performClick();
        assertEquals(1, main.captureMode);
        assertTrue(main.backImageView.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void aLockedShapeTapKeepsTheSelectedShapeHighlighted() throws Exception {
        ObCShapeMainActivity main = openFirstShape();

        main.findViewById(com.logodesigner.iconmaker.R.id.btnShape).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(SubShapeFragment.class.getName()) != null);
        SubShapeFragment tab = (SubShapeFragment) main.getSupportFragmentManager().findFragmentByTag(SubShapeFragment.class.getName());
        ShapeListFragment shapes = (ShapeListFragment) tab.pagerAdapter.fragments.get(0);
        // The shape tab's list holds the server's three shapes; row 0 is tapped to select it, then
        // the locked row 2.
        waitFor(() -> shapes.imageList != null && shapes.imageList.size() == 3);
        Lists.tap(shapes.recyclerView, 0);
        Lists.tap(shapes.recyclerView, 2);

        // The locked tap reaches the host's openSignupScreen once, and row 0 keeps the adapter's
        // selected background.
        assertEquals(1, host.purchaseScreens);
        CropShapeAdapter.ShapeViewHolder selected = (CropShapeAdapter.ShapeViewHolder) shapes.recyclerView.findViewHolderForAdapterPosition(0);
        assertSame(shapes.adapter.selectedBackground, selected.itemContainer.getBackground());
    }

    /** The shape editor opened on the list's first shape, once the image sits in it. */
    private ObCShapeMainActivity openFirstShape() throws Exception {
        // Opened as in the save test, but waiting only for the image sticker.
        ObCShapeListActivity list = openShapeList();
        clickShape(list, 0);
        ObCShapeMainActivity main = Robolectric.buildActivity(ObCShapeMainActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> main.stickerView.getStickerCount() > 0);
        return main;
    }

    /** The background tab, as showFragment tags it: by its class name. */
    static ShapeCropTabsFragment tabs(ObCShapeMainActivity main) {
        // Null until showFragment has added the tab, which is why callers wait on it.
        return (ShapeCropTabsFragment) main.getSupportFragmentManager().findFragmentByTag(ShapeCropTabsFragment.class.getName());
    }
}
