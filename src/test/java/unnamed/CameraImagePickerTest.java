/*
 * Drives CameraImagePicker without a real camera. pickImage starts the capture request and returns
 * a path. The test writes bytes through the output Uri that was handed to the camera, then calls
 * handleResult. It idles the main looper until the listener receives one item whose file name and
 * bytes match the capture.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * J12, capture a photo: the camera is asked (request 4222) to write into the file pickImage
 * returns, and that photo reaches the pick listener once the camera answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraImagePickerTest {

    /** FileProvider keeps each authority's roots in a static cache, while each test has its own data folder. */
    @Before
    public void forgetEarlierTestsFileRoots() throws Exception {
        // sCache is private, so it is reached by reflection and cleared before each test.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void theCapturedPhotoReachesThePickListener() throws Exception {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        final List<DownloadProgress> picked = new ArrayList<>();
        CameraImagePicker picker = new CameraImagePicker(editor);
        // The listener collects delivered items, and onError fails the test at once.
        picker.imagePickerListener = new ProgressListener() {
            @Override
            public void onProgress(List<DownloadProgress> progress) {
                picked.addAll(progress);
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        };

        // pickImage returns the path whose file the camera is asked to fill.
        String photoPath = picker.pickImage();
        // The shadow records the request instead of launching an activity, so nothing answers
        // unless the test does.
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(4222, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 9, 8, 7};
        // Writing through the content resolver fills the same file the picker later reads, as a
        // camera app would.
        try (java.io.OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }

        // An empty intent is enough because the picker reads the photo from its own output file,
        // not from the result intent.
        picker.handleResult(new Intent());
        // This polls for up to 300 × 10 ms, about 3 s, idling the main looper each turn so that a
        // result posted from background work reaches the listener.
        for (int i = 0; i < 300 && picked.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, picked.size());
        assertEquals(new File(photoPath).getName(), picked.get(0).fileName);
        // The delivered primaryPath holds exactly the bytes written through the camera's Uri.
        assertArrayEquals(photo, Files.readAllBytes(new File(picked.get(0).primaryPath).toPath()));
    }
}
