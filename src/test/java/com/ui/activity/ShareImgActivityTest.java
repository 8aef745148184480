/*
 * Saves a PNG, opens ShareImgActivity with its file URI and orientation 1, and works its buttons
 * in order. Share must start a chooser around ACTION_SEND with a content URI. The image view must
 * open FullScreenActivity after the interstitial delay. Print must reach the print manager, and
 * delete, once confirmed, must remove the file and finish the screen. The @Before step empties
 * FileProvider's static root cache first.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import com.logodesigner.iconmaker.R;

import unnamed.AdsManager;
import unnamed.AppUtils;
import unnamed.FileUtil;
import unnamed.PreferencesManager;
import unnamed.RateUsSessionManager;

/**
 * J17: the share screen as the editor opens it after a save (the PNG's file url and the
 * orientation).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImgActivityTest {

    /** FileProvider keeps each authority's roots in a static cache, while each test has its own data folder. */
    @Before
    public void forgetEarlierTestsFileRoots() throws Exception {
        // Reads the private static field by name through reflection; clearing the map makes each
        // authority's roots be built again for this test's folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void sharesOpensFullScreenPrintsAndDeletesTheSavedImage() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        PreferencesManager.getInstance().init(context);
        AdsManager.getInstance().init(context);
        RateUsSessionManager.getInstance().init(context);
        String path = FileUtil.saveBitmap(context, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888),
                "Cards", "card", Bitmap.CompressFormat.PNG);
        Intent intent = new Intent(context, ShareImgActivity.class);
        intent.putExtra("img_path", AppUtils.toFileUri(path));
        intent.putExtra("orientation", 1);
        ShareImgActivity activity = Robolectric.buildActivity(ShareImgActivity.class, intent).setup().get();

        activity.btnShare.performClick();
        // The started intent is a chooser; the send intent it wraps is carried in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must use the app's provider authority, and its path must end in the folder
        // and name given to saveBitmap plus ".png".
        assertEquals("com.logodesigner.iconmaker.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Cards/card.png"));

        activity.templateView.performClick();
        // Unpaid: the interstitial's countdown and the ad come first.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Three seconds of looper time let the countdown and ad pass; only then is
        // FullScreenActivity started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        FullScreenActivity fullScreen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        assertNotNull(fullScreen.imageView);

        // Cleared so that only log lines written after the print click count.
        ShadowLog.clear();
        activity.btnPrint.performClick();
        boolean printed = false;
        // Polls up to 500 times, about 5 s, for a PrintManager log line.
        for (int i = 0; i < 500 && !printed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric's print manager has no print service behind it and says so.
            printed = !ShadowLog.getLogsForTag("PrintManager").isEmpty();
        }
        assertTrue("the print job reached the print manager", printed);

        activity.btnDel.performClick();
        // The latest dialog is the delete confirmation that the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the confirmed deletion before the file and the finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertTrue(activity.isFinishing());
    }
}
