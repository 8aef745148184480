/*
 * Drives EditActivity against a local ApiServer that serves files from stubs/data. It covers a
 * template download, a session token that has expired, and an offline design whose font the server
 * does not have. pointAtServer starts the server once and points every ServerConfig URL at it
 * before each test. Each test then builds the activity from an intent and polls with waitFor until
 * editButton is enabled, which these tests treat as the end of loading. The first test goes on to
 * build EditorActivity from the intent that Edit started and inspects the EditorFragment it hosts.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.Typefaces;
import testing.Wait;
import unnamed.AdsManager;
import unnamed.DraftStore;
import unnamed.EditorFragment;
import unnamed.FontConfigManager;
import unnamed.JsonListObj;
import unnamed.PreferencesManager;
import unnamed.ServerConfig;
import unnamed.Sticker;
import unnamed.TextSticker;

/**
 * J5, open a template, against the server stand-in: the card JSON and its images land in the app
 * folder and Edit opens the editor with a new draft (the texts in the card's font on a
 * background of the card's shape); an expired session (401) goes on with the answer's new token; a
 * font the server lacks falls back to the bundled one.
 * Pending (src/test/pending): EditActivity compiles once MyCardViewNew, EditorActivity (EditorFragment)
 * and BusinessCardApplication do; it passed with those stood in for.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * Passed to ApiServer.start as the token lifetime; the expired-session test sleeps 100 ms past
     * it so its saved token is stale when EditActivity sends it.
     */
    private static final long TOKEN_LIFETIME_MS = 1500;
    // ApiEndpoints copies ServerConfig once per class loader, so one server serves all tests.
    private static ApiServer server;

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() throws Exception {
        // The server is started only on the first test and is kept running for the rest of the
        // run.
        if (server == null) {
            server = ApiServer.start(Paths.get("stubs/data"), TOKEN_LIFETIME_MS);
            server.useForApp();
        }
        // Reassigned before every test so each one starts from the same four URLs, whatever the
        // previous test left. Each URL is baseUrl plus a fixed sub-path, e.g. images come from
        // baseUrl + "storage/images/".
        ServerConfig.serviceName = server.baseUrl();
        ServerConfig.baseUrl = server.baseUrl() + "api/public/api/";
        ServerConfig.imageBucketName = server.baseUrl() + "storage/images/";
        ServerConfig.fontBucketName = server.baseUrl() + "storage/fonts/";
        // Initialised before any activity is built. The expired-session test writes and reads the
        // session token through PreferencesManager after this init.
        PreferencesManager.getInstance().init(context);
        AdsManager.getInstance().init(context);
        FontConfigManager.getInstance().initFontConfigManager(context);
    }

    /** The extras home's startEditActivity gives a server template. */
    private static Intent templateIntent(int jsonId, float width, float height) {
        // With is_offline 0 and an empty json_obj, the card is identified by json_id. sample_img
        // points into the image bucket, e.g. id 1003 gives .../storage/images/samples/t1003.png.
        // re_edit_id is -1 here; the first test later checks that the editor receives the id of
        // the single draft created.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditActivity.class);
        intent.putExtra("orientation", 0);
        intent.putExtra("json_obj", "");
        intent.putExtra("is_offline", 0);
        intent.putExtra("json_id", jsonId);
        intent.putExtra("sample_img", ServerConfig.imageBucketName + "samples/t" + jsonId + ".png");
        intent.putExtra("sample_width", width);
        intent.putExtra("sample_height", height);
        intent.putExtra("re_edit_id", -1);
        return intent;
    }

    @Test
    public void templateOpensWithItsFontsAndImagesAndEditStartsTheEditorOnANewDraft() {
        // A portrait 600 by 1050 card with template id 1003. Enabled editButton is the only signal
        // awaited before the file checks below.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, templateIntent(1003, 600f, 1050f)).setup().get();
        waitFor(() -> activity.editButton.isEnabled());

        assertTrue(new File(activity.storageDir, "backgrounds/b2002.png").isFile());
        assertTrue(new File(activity.storageDir, "stickers/s3003.png").isFile());
        assertEquals("file://" + activity.storageDir + "/backgrounds/b2002.png", activity.cardData.getBackgroundJson().getBackgroundImage());

        activity.editButton.performClick();

        // getNextStartedActivity pops the intent Edit started, and the same intent is reused below
        // to build the editor.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        Bundle bundle = editor.getBundleExtra("bundle");
        // Exactly one draft exists after Edit, it carries id 1003, and its re-edit id is the one
        // handed to the editor. Orientation arrives as 1 in the bundle, although the template
        // intent passed 0.
        ArrayList<JsonListObj> drafts = new DraftStore(context).getAllDrafts();
        assertEquals(1, drafts.size());
        assertEquals(1003, drafts.get(0).getJsonId().intValue());
        assertEquals(drafts.get(0).getReEdit_Id().intValue(), bundle.getInt("re_edit_id"));
        assertEquals(1, bundle.getInt("orientation"));

        // The editor draws the template's texts in their own fonts on a background of the card's shape.
        EditorFragment card = (EditorFragment) Robolectric.buildActivity(EditorActivity.class, editor).setup().get()
                .getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        // The two text stickers and the background drawable appear asynchronously, so all of them
        // are awaited together.
        waitFor(() -> card.backgroundView.getDrawable() != null && card.textStickerView.getAllSticker().size() == 2);
        // The expected face is loaded from the bundled assets, and Typefaces.assertDrawsIn
        // compares each TextSticker's textPaint against it.
        Typeface cardFont = Typeface.createFromAsset(context.getAssets(), "fonts/Chivo-Light.ttf");
        for (Sticker text : card.textStickerView.getAllSticker()) {
            Typefaces.assertDrawsIn(cardFont, ((TextSticker) text).textPaint);
        }
        Drawable background = card.backgroundView.getDrawable();
        // The background keeps the card's aspect ratio: 600/1050 is about 0.571, checked within
        // 0.01 of intrinsic width over intrinsic height.
        assertEquals(600f / 1050f, background.getIntrinsicWidth() / (float) background.getIntrinsicHeight(), 0.01f);
    }

    @Test
    public void anExpiredSessionGoesOnWithTheNewTokenOfTheAnswer() throws Exception {
        // The guest login is made directly over HTTP to get a real token. The regex keeps the
        // value of the last "token" field, because the leading .* is greedy, e.g. {"token":"abc"}
        // gives abc. With no match, replaceAll leaves the whole answer unchanged.
        HttpURLConnection login = (HttpURLConnection) new URL(ServerConfig.baseUrl + "doLoginForGuest").openConnection();
        login.setRequestMethod("POST");
        String answer;
        try (InputStream in = login.getInputStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String stale = answer.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        // commit() writes synchronously, so the stale token is stored before the activity is
        // built.
        PreferencesManager.getInstance().editor.putString("session_token", stale).commit();
        // Sleeping 1600 ms, beyond the 1500 ms lifetime, ensures the stored token has expired by
        // the time EditActivity uses it.
        Thread.sleep(TOKEN_LIFETIME_MS + 100);

        EditActivity activity = Robolectric.buildActivity(EditActivity.class, templateIntent(1002, 1050f, 600f)).setup().get();
        waitFor(() -> activity.editButton.isEnabled());

        // A different stored token and a loaded card with id 1002 together show that the request
        // succeeded once the token was replaced.
        assertNotEquals(stale, PreferencesManager.getInstance().getSessionToken());
        assertEquals(1002, activity.cardData.getJsonId().intValue());
    }

    @Test
    public void aFontTheServerLacksFallsBackToTheBundledFont() {
        // An offline design is given directly as JSON, with no json_id and one text whose fontPath
        // the server cannot supply.
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("is_offline", 1);
        intent.putExtra("json_obj", "{\"width\":1050.0,\"height\":600.0,\"is_offline\":1,"
                + "\"text_json\":[{\"id\":1,\"text\":\"Name\",\"fontPath\":\"fonts/Missing-Regular.ttf\"}]}");
        intent.putExtra("sample_width", 1050f);
        intent.putExtra("sample_height", 600f);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        waitFor(() -> activity.editButton.isEnabled());

        // After loading, the text's font name has been replaced by the bundled Chivo-Light path.
        assertEquals("fonts/Chivo-Light.ttf", activity.cardData.getTextJson().get(0).getFontName());
    }

    /** Lets Volley's and the downloads' threads answer and delivers their replies on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives the condition 15000 ms before failing with the message "timed out".
        Wait.until("timed out", 15000, Duration.ZERO, condition);
    }
}
