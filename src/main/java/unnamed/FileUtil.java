package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Files of the editor: the app's own image folder (under the app's files directory, one folder per
 * name given) and the device gallery. The file:// url of a path is AppUtils.getFilePath.
 */
public class FileUtil {

    /**
     * The text after the last dot of path, as written ("" when there is none).
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * The path of file name in the app's folder folderName.
     */
    public static String getFilePath(Context context, String name, String folderName) {
        return new File(new File(context.getFilesDir(), folderName), name).getAbsolutePath();
    }

    private static String extensionOf(Bitmap.CompressFormat format) {
        return format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
    }

    /**
     * Writes bitmap as fileName (with the format's extension) into the app's folder folderName and
     * returns its path, or "" when it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String folderName, String fileName, Bitmap.CompressFormat format) {
        try {
            File folder = new File(context.getFilesDir(), folderName);
            if (!folder.exists() && !folder.mkdirs()) {
                return "";
            }
            File file = new File(folder, fileName + extensionOf(format));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves bitmap into the device's pictures, in an album named folderName, and returns where it
     * went (a content uri from Android 10 on, a file path before), or "" when it could not be saved.
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap, String folderName, String fileName, Bitmap.CompressFormat format) {
        String name = fileName + extensionOf(format);
        String mime = format == Bitmap.CompressFormat.PNG ? "image/png" : format == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/webp";
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, mime);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return "";
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) {
                        return "";
                    }
                    bitmap.compress(format, 100, out);
                }
                return uri.toString();
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
            if (!folder.exists() && !folder.mkdirs()) {
                return "";
            }
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, 100, out);
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
