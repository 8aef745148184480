/*
 * Drives DownloadTask2 against an ApiServer that serves files from stubs/data and checks both
 * outcomes. A served font must land byte for byte in the target folder, with its last progress
 * report reaching the full size. A missing font must fail as a server error, leave no file behind
 * and report no progress. The download helper enqueues the task, records every callback into the
 * test's fields, then polls by sleeping and draining the main looper, because Robolectric runs
 * posted callbacks only when that looper is idled.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTask2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;
    private boolean done;
    private boolean succeeded;
    /**
     * Starts true and is ANDed in every callback, so a single callback off the main thread makes
     * it false for good; if no callback runs at all it stays true.
     */
    private boolean onMainThread = true;
    private DownloadFailure failure;
    private DownloadProgress2 lastProgress;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops.
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        PRDownloaderSetup.initialize(ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void download(String file, String dir) throws Exception {
        // The font is fetched from storage/fonts/ under the server's base URL; the success test
        // compares the written file with the file of the same name in stubs/data/fonts/.
        DownloadTask2 task = new DownloadTask2(new FontDownloadTarget(server.baseUrl() + "storage/fonts/" + file, dir, file));
        // Progress arrives through finishListener, separately from the result listener passed to
        // enqueue below.
        task.finishListener = new DownloadListener() {
            @Override
            public void onProgress(DownloadProgress2 progress) {
                onMainThread &= Looper.myLooper() == Looper.getMainLooper();
                lastProgress = progress;
            }
        };
        task.enqueue(new ResultListener() {
            @Override
            public void onSuccess() {
                onMainThread &= Looper.myLooper() == Looper.getMainLooper();
                succeeded = done = true;
            }

            @Override
            public void onFailure(DownloadFailure f) {
                onMainThread &= Looper.myLooper() == Looper.getMainLooper();
                failure = f;
                done = true;
            }
        });
        // At most 500 rounds of 10 ms, about five seconds: each sleep lets worker threads move on,
        // and each idle delivers whatever callbacks they posted to the main looper.
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // False here means neither onSuccess nor onFailure arrived within the five seconds.
        assertTrue(done);
        assertTrue(onMainThread);
    }

    @Test
    public void writesTheServedFileAndReportsProgressAndCompletion() throws Exception {
        String dir = new File(folder.getRoot(), "fonts").getPath();
        download("DejaVuSansMono.ttf", dir);

        assertTrue(succeeded);
        byte[] served = Files.readAllBytes(Paths.get("stubs/data/fonts/DejaVuSansMono.ttf"));
        assertArrayEquals(served, Files.readAllBytes(Paths.get(dir, "DejaVuSansMono.ttf")));
        // The last report must cover the whole file: both current and total equal the served
        // length.
        assertEquals(served.length, lastProgress.currentBytes);
        assertEquals(served.length, lastProgress.totalBytes);
    }

    @Test
    public void aMissingFileReportsAServerFailureAndWritesNothing() throws Exception {
        download("missing.ttf", folder.getRoot().getPath());

        assertFalse(succeeded);
        assertNotNull(failure);
        assertTrue(failure.isServerError);
        assertFalse(new File(folder.getRoot(), "missing.ttf").exists());
        // When the server refuses the file, no progress is reported at all, so the field is never
        // set.
        assertNull(lastProgress);
    }
}
