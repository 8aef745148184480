/*
 * Drives the home activity under Robolectric against an ApiServer that is started once from
 * stubs/data and shared by every test here, and checks what home lists and where its controls
 * lead. openHome builds the activity and waits until the category list has laid out two rows.
 * Tests then index those rows directly. assertOpens clicks a view, runs three seconds of
 * main-looper time, reads the intent that was started and checks its target class, and also the
 * fragment code when one is given. The rating test skips openHome and sets the
 * RateUsSessionManager singleton's fields by hand between two back presses.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.Wait;
import unnamed.CategoryAdapter;
import unnamed.CustomRatioFragment;
import unnamed.DesignCardAdapter;
import unnamed.DraftStore;
import unnamed.JsonListObj;
import unnamed.ObRateUsDialog;
import unnamed.RateUsAppUtils;
import unnamed.RateUsSessionManager;

/**
 * J2: home, as the splash opens it, against the server stand-in: the synced categories with their
 * templates, a saved draft in the strip, each button's screen, and the template gate (a paid
 * template opens Premium, a free one the template).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Static, so every test in the class talks to the same running server; it exists from
     * startServer until stopServer.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The second argument is 60 * 60 * 1000L, which is 3,600,000 ms, one hour; the server's
        // use of it isn't shown here.
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        // Runs once, before any test builds an activity.
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume. The wait fails after 20 s
     * unless exactly two rows are laid out, so callers can rely on positions 0 and 1 having view
     * holders.
     */
    private NEWBusinessCardMainActivity openHome() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NEWBusinessCardMainActivity.class);
        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, intent).setup().get();
        waitFor(() -> home.categoryList.getChildCount() == 2);
        return home;
    }

    @Test
    public void homeListsCategoriesAndDraftsAndEachButtonOpensItsScreen() {
        // Stored before home is built so its strip can list it; json_id 1001 is also the id the
        // free template is expected to carry in the other test.
        new DraftStore(ApplicationProvider.getApplicationContext())
                .insertDraft("{\"json_id\":1001,\"sample_image\":\"\",\"width\":350.0,\"height\":200.0}");
        NEWBusinessCardMainActivity home = openHome();

        // Row 0 must be "Corporate" with one featured card, and its nested template list must show
        // exactly that one card.
        assertEquals("Corporate", home.categories.get(0).getName());
        assertEquals(1, home.categories.get(0).getFeaturedCards().size());
        assertEquals(1, templateList(home, 0).getAdapter().getItemCount());
        // the strip: create tile, the draft, see-all tile
        assertEquals(3, home.myDesignList.getAdapter().getItemCount());
        // The strip must be visible, not just filled.
        assertEquals(View.VISIBLE, home.myDesignList.getVisibility());

        // For BaseFragmentActivity targets the fragment code is checked too: 1 for settings and 10
        // for see-all; -1 skips that check for the more-apps screen.
        assertOpens(home, home.findViewById(R.id.btnSetting), BaseFragmentActivity.class.getName(), 1);
        assertOpens(home, home.findViewById(R.id.btnSeeAllMyDesign), BaseFragmentActivity.class.getName(), 10);
        assertOpens(home, home.findViewById(R.id.btnMoreApp), ObAdsMainActivity.class.getName(), -1);
        // the strip's create tile (after the interstitial)
        assertOpens(home, home.myDesignList.findViewHolderForAdapterPosition(0).itemView, BaseFragmentActivity.class.getName(), 2);
        // The second category's name opens the catalog screen, and the returned intent must carry
        // catalog_id 102; the default 0 would signal a missing extra.
        Intent catalog = assertOpens(home, ((CategoryAdapter.CategoryViewHolder) home.categoryList
                .findViewHolderForAdapterPosition(1)).categoryName, BusinessCardMainActivity.class.getName(), -1);
        assertEquals(102, catalog.getIntExtra("catalog_id", 0));
    }

    @Test
    public void paidTemplateOpensPremiumAndFreeTemplateOpensTheTemplate() {
        // Row 1's first card is the paid one and row 0's first card is the free one.
        NEWBusinessCardMainActivity home = openHome();

        // A paid card leads to BaseFragmentActivity with fragment code 3, which is read again
        // below from the returned intent.
        Intent premium = assertOpens(home, templateList(home, 1).findViewHolderForAdapterPosition(0).itemView,
                BaseFragmentActivity.class.getName(), 3);
        Intent template = assertOpens(home, templateList(home, 0).findViewHolderForAdapterPosition(0).itemView,
                EditActivity.class.getName(), -1);
        // The free card opens EditActivity with its json_id, 1001.
        assertEquals(1001, template.getIntExtra("json_id", 0));
        assertEquals(3, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    @Test
    public void backShowsTheRatingOnlyOnceItsRulesAllow() {
        // Built without waiting for categories, since only back-press handling is under test.
        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NEWBusinessCardMainActivity.class)).setup().get();
        RateUsSessionManager rates = RateUsSessionManager.getInstance();
        // Clears the singleton's stored preferences so state written by earlier tests can't change
        // which launch this counts as.
        rates.editor.clear().commit();
        // the first launch: back only starts the exit countdown
        rates.init(ApplicationProvider.getApplicationContext());
        // Six minutes back, so the launch is older than the five minutes the second step relies
        // on; the first press must still show no rating.
        rates.launchDateTime = RateUsAppUtils.dateTimeFormat.format(new Date(System.currentTimeMillis() - 6 * 60 * 1000L));
        home.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ObRateUsDialog);
        // Three seconds of looper time let the exit countdown that the first press started run out
        // before the next launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // the second launch, five minutes in: back shows the rating
        rates.init(ApplicationProvider.getApplicationContext());
        // Set again after init, so that the second launch is also six minutes old when back is
        // pressed.
        rates.launchDateTime = RateUsAppUtils.dateTimeFormat.format(new Date(System.currentTimeMillis() - 6 * 60 * 1000L));
        home.onBackPressed();
        // The newest dialog must be the rating dialog, and it must be showing, not just created.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ObRateUsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSizeCardLeftInTheEditorIsOfferedAgainListedAndReopened() {
        // Fragment code 2 is the one the strip's create tile passes, as checked in the first test.
        Intent sizes = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class);
        sizes.putExtra(BaseFragmentActivity.EXTRA_FRAGMENT, 2);
        BaseFragmentActivity create = Robolectric.buildActivity(BaseFragmentActivity.class, sizes).setup().get();
        ((CustomRatioFragment) create.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment))
                .btn_custom_1024_1024.performClick();
        // The editor is built from the intent the 1024 size button started. The wait then expects
        // exactly one stored draft, flagged to show the last-edit dialog.
        Robolectric.buildActivity(EditorActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        DraftStore drafts = new DraftStore(create);
        waitFor(() -> drafts.getAllDrafts().size() == 1 && drafts.getAllDrafts().get(0).getShowLastEditDialog());

        // Home, opened after this, must show an AlertDialog prompt. The strip must hold three
        // items, with the draft's DesignViewHolder at position 1 between the two tiles.
        NEWBusinessCardMainActivity home = openHome();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(3, home.myDesignList.getAdapter().getItemCount());
        assertTrue(home.myDesignList.findViewHolderForAdapterPosition(1) instanceof DesignCardAdapter.DesignViewHolder);

        // Accepting the prompt starts EditActivity; idling the looper runs the click's posted work
        // before the started intent is read.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditActivity reopen = Robolectric.buildActivity(EditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The edit button must start EditorActivity with a "bundle" extra whose design keeps the
        // 1024 width chosen on the size screen and whose re_edit_id is the stored draft's id.
        reopen.editButton.performClick();
        Intent next = shadowOf(reopen).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        Bundle editor = next.getBundleExtra("bundle");
        assertEquals(1024f, ((JsonListObj) editor.getSerializable("json_obj")).getWidth(), 0f);
        assertEquals(drafts.getAllDrafts().get(0).getReEdit_Id().intValue(), editor.getInt("re_edit_id"));
    }

    /**
     * Returns the nested card list of the category row at that adapter position; if the row isn't
     * laid out, the holder is null and reading cardList throws.
     */
    private static RecyclerView templateList(NEWBusinessCardMainActivity home, int category) {
        return ((CategoryAdapter.CategoryViewHolder) home.categoryList.findViewHolderForAdapterPosition(category)).cardList;
    }

    /** Clicks the view, lets the debounce and any interstitial pass, and checks the screen opened. */
    private static Intent assertOpens(NEWBusinessCardMainActivity home, View view, String activity, int fragmentCode) {
        // Drops earlier started intents so the one read below comes from this click.
        shadowOf(home).clearNextStartedActivities();
        // performClick returns true only when a click listener ran, so an unwired view fails here.
        assertTrue(view.performClick());
        // Three seconds let the debounce delay and any interstitial countdown pass before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(activity, next.getComponent().getClassName());
        // A negative code skips the fragment check, for targets that are not BaseFragmentActivity.
        if (fragmentCode >= 0) {
            assertEquals(fragmentCode, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", -1));
        }
        return next;
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls every 100 ms and fails with "home did not fill" after 20 s.
        Wait.until("home did not fill", 20000, Duration.ofMillis(100), done);
    }
}
