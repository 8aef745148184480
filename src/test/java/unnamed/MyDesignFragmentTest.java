/*
 * Tests the My designs screen over drafts written straight into DraftStore. The first test checks
 * the draft count, in both the store and the adapter, at 2 to start, 3 after duplicate, and 2
 * after delete plus its confirm dialog. The second test saves a draft whose preview is an http
 * address on the ApiServer, then waits for printing to log under PrintManager. optionOfFirstItem
 * opens the options sheet for item 0, clicks one of its buttons and idles the looper, so posted
 * work finishes before anything is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.ApiServer;
import testing.Wait;

/**
 * J20: My designs (BaseFragmentActivity code 10) lists the saved drafts; the options sheet's
 * duplicate adds one and its delete removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDesignFragmentTest {

    @Test
    public void listsDraftsAndDuplicatesAndDeletesThroughTheOptionsSheet() {
        Context context = ApplicationProvider.getApplicationContext();
        PreferencesManager.getInstance().init(context);
        AdsManager.getInstance().init(context);
        DraftStore store = new DraftStore(context);
        // Two identical drafts with an empty preview; the store saves the Gson JSON of each
        // JsonListObj.
        store.insertDraft(new Gson().toJson(new JsonListObj("", 0, 1, 0, 1)));
        store.insertDraft(new Gson().toJson(new JsonListObj("", 0, 1, 0, 1)));
        Intent intent = new Intent(context, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        // The fragment is looked up by a tag equal to its class name.
        MyDesignFragment fragment = (MyDesignFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyDesignFragment.class.getName());
        assertEquals(2, fragment.listBgImg.getAdapter().getItemCount());

        optionOfFirstItem(fragment, R.id.btnDuplicate);
        assertEquals(3, store.getAllDrafts().size());
        assertEquals(3, fragment.listBgImg.getAdapter().getItemCount());

        optionOfFirstItem(fragment, R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete takes effect only after the confirm dialog's positive button is clicked, and
        // idling flushes its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, store.getAllDrafts().size());
        assertEquals(2, fragment.listBgImg.getAdapter().getItemCount());
    }

    @Test
    public void printsADesignWhosePreviewIsAPlainHttpAddress() throws Exception {
        // Only this test needs a server, so it starts one itself and stops it in finally, even
        // when the wait fails.
        ApiServer server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        try {
            Context context = ApplicationProvider.getApplicationContext();
            PreferencesManager.getInstance().init(context);
            AdsManager.getInstance().init(context);
            String preview = server.baseUrl() + "storage/images/samples/t1001.png";
            new DraftStore(context).insertDraft(new Gson().toJson(new JsonListObj(preview, 0, 1, 0, 1)));
            Intent intent = new Intent(context, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
            BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
            MyDesignFragment fragment = (MyDesignFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(MyDesignFragment.class.getName());

            // Clearing the log first means only messages from this print can satisfy the wait.
            ShadowLog.clear();
            optionOfFirstItem(fragment, R.id.btnPrint);
            // Robolectric's print manager has no print service behind it and says so.
            Wait.until("the print job reached the print manager", 5000, Duration.ZERO,
                    () -> !ShadowLog.getLogsForTag("PrintManager").isEmpty());
        } finally {
            server.stop();
        }
    }

    private static void optionOfFirstItem(MyDesignFragment fragment, int button) {
        // Checking item 0 through the adapter's selection listener opens the options sheet, which
        // is then taken as the latest dialog.
        fragment.bgImageAdapter.selectionListener.onItemChecked(0, true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
