/*
 * Runs the photo pick path end to end in one test. A fake media provider, registered for the
 * MediaStore authority, answers every query with one row and serves the test's file for every
 * open. The picking helper starts the picker for a result from a bare activity; the picker
 * activity is then built from that intent and its first row tapped, and the picker's result intent
 * is handed back to the helper. The listener collects what the helper delivers, and the test
 * expects one entry whose two paths are equal and whose file holds the source's bytes. The static
 * image field is how the provider, which Robolectric creates itself, reaches the test's file.
 */
package com.ui.obgallarylib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.CheckedActivityTask;
import unnamed.DownloadProgress;
import unnamed.ProgressListener;

/**
 * J12, choose a photo: the gallery picker (request 3111) opens PhotoPickerActivity, which lists the
 * device's images; a tap returns the image, and the picker hands its copy to the listener as the
 * editor's imagePickListener receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
    /**
     * Holds the source file and is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because Robolectric instantiates MediaProvider itself; the test sets it before
     * registering the provider.
     */
    static File image;

    /**
     * The device's image collection, holding one photo.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returning true reports a successful start.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the uri, projection and selection: every query gets the same two-column
            // cursor with one row, id 7 named beach.jpg.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[]{7L, "beach.jpg"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri and mode opens the same file read-only, so whatever the picker copies
            // comes from the test's bytes.
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // A fixed image MIME type for every uri.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes play no part here: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTappedPhotoComesBackToThePickListenerAsACopy() throws Exception {
        image = folder.newFile("beach.jpg");
        // A few fixed bytes are enough, since the copy is only compared byte for byte.
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Registered after image is set, so openFile has a file to open.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // A plain activity is the caller whose started activities the shadow records.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        final List<DownloadProgress> picked = new ArrayList<>();
        CheckedActivityTask picker = new CheckedActivityTask(editor);
        picker.imagePickerListener = new ProgressListener() {
            @Override
            public void onProgress(List<DownloadProgress> progress) {
                picked.addAll(progress);
            }

            @Override
            public void onError(String error) {
                // Any error fails the test at once.
                throw new AssertionError(error);
            }
        };

        // pickImage must start the picker for a result from editor; the next lines read that
        // request.
        picker.pickImage();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3111, opened.requestCode);
        PhotoPickerActivity gallery = Robolectric.buildActivity(PhotoPickerActivity.class, opened.intent).setup().visible().get();
        // Up to 300 rounds of a 10 ms sleep plus a looper idle, until the picker's list has loaded
        // at least one item from the provider.
        for (int i = 0; i < 300 && gallery.photoList.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gallery.photoList.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity result = shadowOf(gallery);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The picker's result intent goes to the helper directly.
        picker.handleResult(result.getResultIntent());
        // Polls the same way until the listener has received something.
        for (int i = 0; i < 300 && picked.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, picked.size());
        DownloadProgress copy = picked.get(0);
        assertNotNull(copy.primaryPath);
        // Both paths must name the same copy, and its bytes must equal the source's.
        assertEquals(copy.primaryPath, copy.filePath);
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(copy.filePath).toPath()));
    }
}
