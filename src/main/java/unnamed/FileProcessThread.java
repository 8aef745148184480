/*
 * Turns picker content Uris into files of the app's own. Each item is copied into a numbered
 * subfolder of the cache's picked_files folder under its display name, and its path and
 * originalPath then point at the copy. The outcome is always posted through a main-looper Handler,
 * and callback is read only in that posted task, so it can be assigned after the thread starts.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies picked files (their queryUri) into the app's cache folder, at most fileLimit of them,
 * filling each item's displayName and originalPath, then hands the list to callback on the main
 * thread. A file that cannot be read ends the run with callback.onError.
 */
public class FileProcessThread extends Thread {
    public final Context context;
    public final ArrayList<ImageItem> items;
    public final int fileLimit;
    public FilePickerCallback callback;
    public int requestType;

    public FileProcessThread(Context context, ArrayList<ImageItem> items, int fileLimit) {
        // The application context is kept so the running thread does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.items = items;
        this.fileLimit = fileLimit;
    }

    @Override
    public void run() {
        final ArrayList<ImageItem> chosen = new ArrayList<>();
        String error = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            File folder = new File(context.getCacheDir(), "picked_files");
            folder.mkdirs();
            for (ImageItem item : items) {
                // With a fileLimit of 1 and three items, only the first is copied. A fileLimit of
                // 0 or less copies none and reports an empty list.
                if (chosen.size() >= fileLimit) {
                    break;
                }
                Uri uri = Uri.parse(item.queryUri);
                item.displayName = displayName(resolver, uri);
                // Subfolders are named by the count chosen so far (0, 1, 2), so two picked files
                // with the same display name land in different folders.
                File itemFolder = new File(folder, String.valueOf(chosen.size()));
                itemFolder.mkdirs();
                File file = new File(itemFolder, item.displayName);
                try (InputStream in = resolver.openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    // A null stream is turned into an exception so that it reaches the catch like
                    // any other read failure.
                    if (in == null) {
                        throw new java.io.FileNotFoundException(item.queryUri);
                    }
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                item.originalPath = file.getAbsolutePath();
                item.path = item.originalPath;
                chosen.add(item);
            }
        } catch (Exception e) {
            // One failure ends the whole loop, and files already copied are not reported: the
            // callback gets only the error, and a null message becomes the text "null".
            error = String.valueOf(e.getMessage());
        }
        final String message = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (message != null) {
                    callback.onError(message);
                } else {
                    callback.onFilesChosen(chosen);
                }
            }
        });
    }

    // The provider's display name, else the last part of the Uri's path.
    private static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                // Wrapping the name in File and taking getName keeps only its last path part, so a
                // name with slashes still resolves inside the item's folder.
                return new File(cursor.getString(0)).getName();
            }
        } catch (Exception ignored) {
        }
        // This fallback is reached when the query throws, returns no row or has a null name.
        return new File(String.valueOf(uri.getLastPathSegment())).getName();
    }
}
