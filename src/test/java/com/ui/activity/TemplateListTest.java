package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.core.database.providers.BusinessCardContentProvider;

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
import unnamed.LoadMoreHandler;

/**
 * J4: the template list as home opens it for a catalog, against the server stand-in: a tab per
 * stored catalog, the chosen catalog's page loads its templates page by page and stops after the
 * last; a free template opens the template, a paid one Premium.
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
    public void catalogPagesLoadUntilTheLastAndTheGateHolds() {
        // Catalogs 101 and 102 are bundled (offline) at the start; here they are server catalogs.
        ContentValues online = new ContentValues();
        online.put("is_offline", 0);
        ApplicationProvider.getApplicationContext().getContentResolver()
                .update(BusinessCardContentProvider.syncCatalogUri, online, null, null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BusinessCardMainActivity.class);
        intent.putExtra("catalog_id", 101);
        BusinessCardMainActivity list = Robolectric.buildActivity(BusinessCardMainActivity.class, intent).setup().get();

        assertEquals(2, list.tabLayout.getTabCount());
        assertEquals("Corporate", list.tabLayout.getTabAt(list.tabLayout.getSelectedTabPosition()).getText().toString());
        LoadMoreHandler page = (LoadMoreHandler) list.catalogAdapter.currentFragment;
        // One template a page (ApiEndpoints.pageSize): page 1, then page 2, the last.
        waitFor(() -> page.items.size() == 2 && !page.adapter.hasMore);
        waitFor(() -> false, 500); // no third request comes
        assertEquals(2, page.items.size());
        assertEquals(2, page.adapter.pageNumber.intValue());
        assertEquals(1002, page.items.get(0).getJsonId().intValue());
        assertEquals(1001, page.items.get(1).getJsonId().intValue());

        page.listView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent template = shadowOf(list).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), template.getComponent().getClassName());
        assertEquals(1001, template.getIntExtra("json_id", 0));

        list.mainViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        LoadMoreHandler paid = (LoadMoreHandler) list.catalogAdapter.currentFragment;
        waitFor(() -> paid.items.size() == 1 && !paid.adapter.hasMore);
        paid.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent premium = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(3, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier done) {
        assertTrue("the page did not load", waitFor(done, 20000));
    }

    private static boolean waitFor(BooleanSupplier done, long millis) {
        return Wait.within(millis, Duration.ofMillis(100), done);
    }
}
