package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.Wait;
import unnamed.CatalogDataStore;
import unnamed.EditorFragment;
import unnamed.JsonListObj;
import unnamed.LoadMoreHandler;

/**
 * J4: the template list as home opens it for a catalog, against the server stand-in: a tab per
 * stored catalog; a server catalog's page loads its templates page by page and stops after the
 * last, a paid template opens Premium, a free one the template; a bundled catalog's template opens
 * as its whole card. Either template shows its card in EditActivity and Edit hands it to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aServerCatalogPagesAndItsTemplateOpensWithItsCardAndEditStartsTheEditor() {
        // Creative (102) is not bundled: its tab comes with the Application's sync.
        waitFor(() -> new CatalogDataStore(ApplicationProvider.getApplicationContext()).getAllCatalogIds().contains(102));
        BusinessCardMainActivity list = open(102);

        assertEquals(2, list.tabLayout.getTabCount());
        assertEquals("Creative", list.tabLayout.getTabAt(list.tabLayout.getSelectedTabPosition()).getText().toString());
        LoadMoreHandler page = (LoadMoreHandler) list.catalogAdapter.currentFragment;
        // 20 templates a page: page 1, then, scrolled to its end, page 2 (the last) with three more.
        waitFor(() -> page.items.size() == 20 && page.adapter.hasMore);
        page.listView.scrollToPosition(19);
        waitFor(() -> page.items.size() == 23 && !page.adapter.hasMore);
        waitFor(() -> false, 500); // no third request comes
        assertEquals(23, page.items.size());
        assertEquals(2, page.adapter.pageNumber.intValue());
        assertEquals(1003, page.items.get(0).getJsonId().intValue());
        assertEquals(1025, page.items.get(22).getJsonId().intValue());

        page.listView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // the paid 1003 opens Premium, the free 1004 the template
        Intent premium = tap(list, page, 0);
        assertEquals(BaseFragmentActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(3, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        Intent template = tap(list, page, 1);
        assertEquals(EditActivity.class.getName(), template.getComponent().getClassName());
        assertEquals(1004, template.getIntExtra("json_id", 0));

        JsonListObj card = card(edit(template));
        assertEquals(1004, card.getJsonId().intValue());
        assertEquals("Alex Morgan", card.getTextJson().get(0).getText());
    }

    @Test
    public void aBundledTemplateOpensAsItsWholeCardAndTheEditorDrawsIt() {
        BusinessCardMainActivity list = open(101);
        assertEquals("Corporate", list.tabLayout.getTabAt(list.tabLayout.getSelectedTabPosition()).getText().toString());
        LoadMoreHandler page = (LoadMoreHandler) list.catalogAdapter.currentFragment;
        assertEquals(2, page.items.size());
        assertFalse(page.adapter.hasMore);

        Intent template = tap(list, page, 0);
        assertEquals(1, template.getIntExtra("is_offline", 0));
        assertEquals(1050f, template.getFloatExtra("sample_width", 0), 0f);
        Intent edit = edit(template);
        assertEquals("Sales Director", card(edit).getTextJson().get(1).getText());

        // the editor draws the card: its bundled sticker, both texts and the background image
        EditorFragment editor = (EditorFragment) Robolectric.buildActivity(LandScapEditorActivity.class, edit).setup().get()
                .getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        waitFor(() -> editor.stickerView.getAllSticker().size() == 1 && editor.textStickerView.getAllSticker().size() == 2
                && editor.backgroundView.getDrawable() != null);
        assertEquals("Alex Morgan", editor.textStickerView.getAllSticker().get(0).getText());
    }

    private static BusinessCardMainActivity open(int catalogId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BusinessCardMainActivity.class);
        intent.putExtra("catalog_id", catalogId);
        return Robolectric.buildActivity(BusinessCardMainActivity.class, intent).setup().get();
    }

    /** Taps the page's item (after the click guard and the interstitial) and gives the screen it opens. */
    private static Intent tap(BusinessCardMainActivity list, LoadMoreHandler page, int position) {
        page.listView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(list).getNextStartedActivity();
    }

    /** Opens the template as tapped, waits for its card and taps Edit: the editor's intent. */
    private static Intent edit(Intent template) {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, template).setup().get();
        waitFor(() -> activity.editButton.isEnabled());
        assertEquals(1050f, activity.cardData.getWidth(), 0f);
        assertEquals(600f, activity.cardData.getHeight(), 0f);
        activity.editButton.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandScapEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1050f, card(editor).getWidth(), 0f);
        return editor;
    }

    private static JsonListObj card(Intent editor) {
        return (JsonListObj) editor.getBundleExtra("bundle").getSerializable("json_obj");
    }

    private static void waitFor(BooleanSupplier done) {
        assertTrue("the page did not load", waitFor(done, 20000));
    }

    private static boolean waitFor(BooleanSupplier done, long millis) {
        return Wait.within(millis, Duration.ofMillis(100), done);
    }
}
