/*
 * Runs the sticker screen against a local catalogue server in three scenarios. The first picks
 * from a free collection. The second opens a locked collection twice, once through its purchase
 * button and once through its video button. The third picks a shape and checks the returned PNG
 * pixel by pixel. Each test opens the portrait activity with a sticker type, waits on the catalog
 * fragment's list, taps rows through tap, and advances the main looper past the interstitial
 * before reading the activity result. The server is started before and stopped after every test,
 * and waitFor rechecks its condition with no pause.
 */
package com.ui.fragment.sticker.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.CatalogScreenServer;
import testing.Wait;
import unnamed.CatalogDao;
import unnamed.CollectionStickerFragment;
import unnamed.StickerCatalogFragment;
import unnamed.StickerFragment;

/**
 * J10: the editor's sticker picker (as openScreen(4) opens it) lists the server's collections; a
 * free one's sticker comes back as img_path; a locked one offers Premium or a video, and after the
 * video it is unlocked and its sticker comes back. The shape picker (logo_sticker_type 2) returns a
 * plain shape, opaque inside and clear around it.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    /**
     * One server per test, created in startServer and stopped in stopServer.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = CatalogScreenServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sticker type 1, as used by both collection tests.
     */
    private static StickerActivityPortrait openStickers() {
        return open(1);
    }

    /**
     * Puts orientation and logo_sticker_type into the nested "bundle" extra, then creates, starts
     * and resumes the activity; unlike the My Art test it is not made visible.
     */
    private static StickerActivityPortrait open(int stickerType) {
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        bundle.putInt("logo_sticker_type", stickerType);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StickerActivityPortrait.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(StickerActivityPortrait.class, intent).setup().get();
    }

    @Test
    public void freeCollectionStickerIsReturned() {
        StickerActivityPortrait activity = openStickers();
        StickerCatalogFragment catalogs = (StickerCatalogFragment) activity.getSupportFragmentManager().findFragmentByTag(StickerCatalogFragment.class.getName());
        // Two collections come back: index 0 is the free "Icons" one, and index 1 is the one the
        // locked-collection test taps.
        waitFor(() -> catalogs.catalogs.size() == 2);
        assertEquals("Icons", catalogs.catalogs.get(0).getName());
        // Done before the first tap on a freshly loaded list.
        draw(activity);

        tap(catalogs.recyclerView, 0);
        // collection idles first, so the fragment the catalogue tap added is there to be found.
        CollectionStickerFragment stickers = collection(activity);
        waitFor(() -> stickers.stickerImgList.size() == 3);
        draw(activity);
        // Taps the first of three stickers; the result path must end with that sticker's file
        // name.
        tap(stickers.collectionStickerList, 0);
        // An interstitial comes first, after its countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // After three seconds of looper time the activity must have finished with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("img_path").endsWith("/stickers/s3001.png"));
    }

    @Test
    public void lockedCollectionOffersPremiumOrVideo() {
        StickerActivityPortrait activity = openStickers();
        StickerCatalogFragment catalogs = (StickerCatalogFragment) activity.getSupportFragmentManager().findFragmentByTag(StickerCatalogFragment.class.getName());
        waitFor(() -> catalogs.catalogs.size() == 2);

        tap(catalogs.recyclerView, 1);
        // A tap on the locked row shows the purchase dialog instead of opening the collection.
        assertTrue(catalogs.purchaseDialog.isShowing());
        catalogs.purchaseDialog.findViewById(R.id.btnPurchase).performClick();
        // The purchase button starts an activity rather than returning a result; the test checks
        // its class and the fragment extra.
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(3, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        // The same row is tapped again to reach the dialog a second time, now for the video
        // button.
        tap(catalogs.recyclerView, 1);
        catalogs.purchaseDialog.findViewById(R.id.btnWatchVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unlock is checked in the local database: this collection's id must now be among the
        // free catalogue ids.
        assertTrue(new CatalogDao(activity).getFreeCatalogIds().contains(104));

        CollectionStickerFragment stickers = collection(activity);
        // This collection holds two stickers, and the second one, index 1, is picked.
        waitFor(() -> stickers.stickerImgList.size() == 2);
        tap(stickers.collectionStickerList, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("img_path").endsWith("/stickers/s3005.png"));
    }

    @Test
    public void pickedShapeIsASolidShapeWithNothingAroundIt() throws Exception {
        // Type 2 lists a single shapes catalogue; its shapes live in the pager's first page
        // fragment.
        StickerActivityPortrait activity = open(2);
        StickerCatalogFragment catalogs = (StickerCatalogFragment) activity.getSupportFragmentManager().findFragmentByTag(StickerCatalogFragment.class.getName());
        waitFor(() -> catalogs.catalogs.size() == 1);
        assertEquals("Basic shapes", catalogs.catalogs.get(0).getName());
        // Lets the pager create its page fragment before the fragment is read from the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        StickerFragment shapes = (StickerFragment) catalogs.pagerAdapter.fragments.get(0);
        waitFor(() -> shapes.stickers.size() == 3);
        tap(shapes.listView, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        String shape = shadowOf(activity).getResultIntent().getStringExtra("img_path");
        assertTrue(shape.endsWith("/shapes/h4001.png"));
        // Opens the returned path as a URL and decodes it: the centre pixel must be fully opaque,
        // and the pixel at (1, 1) near the corner fully transparent.
        try (InputStream in = new URL(shape).openStream()) {
            Bitmap circle = BitmapFactory.decodeStream(in);
            assertEquals(255, Color.alpha(circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2)));
            assertEquals(0, Color.alpha(circle.getPixel(1, 1)));
        }
    }

    /**
     * Idles the main looper first, so the fragment change the catalogue tap started has run before
     * the fragment is looked up by its class-name tag.
     */
    private static CollectionStickerFragment collection(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (CollectionStickerFragment) ((StickerActivityPortrait) activity).getSupportFragmentManager()
                .findFragmentByTag(CollectionStickerFragment.class.getName());
    }

    /**
     * Waits until the row is bound, clicks its item view, then idles so the click's posted work
     * (dialog, fragment change or result) runs before the caller checks.
     */
    private static void tap(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen's first frame after a list loaded, which runs the list's layout animation. */
    private static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's current size and is thrown away afterwards, since
        // only the draw pass matters; a zero-sized window would make createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Lets Volley's worker threads answer and delivers their replies on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Allows up to 10 s with a zero poll interval, so the condition is rechecked back to back.
        Wait.until("timed out", 10000, Duration.ZERO, condition);
    }
}
