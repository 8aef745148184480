/*
 * Helpers for naming, saving and addressing image files. generateUniqueFileName builds a distinct
 * name. saveBitmapToInternalStorage writes a bitmap under AppConfig.cropImageDir and notifies the
 * media scanner. toFileUri turns the returned absolute path into a file URI string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class ShapeFileUtils {

    static {
        Environment.getExternalStorageDirectory().toString();
    }

    public static String TAG = "ObCShapeFileUtils";

    /**
     * Joins 13 hex characters of a random UUID, the given name and the current time in
     * milliseconds. For example, "photo" becomes "3f2a9c0b71d4e_photo_file_" followed by the
     * millisecond count.
     */
    public static String generateUniqueFileName(String fileName) {
        String UUIdString = UUID.randomUUID().toString();

        UUIdString = UUIdString.replace("-", "").substring(0, 13);

        Log.i(TAG, "generateUniqueFileName: UUIdString:" + UUIdString);

        fileName = "".concat(UUIdString).concat("_").concat(fileName).concat("_file_" + System.currentTimeMillis());
        return fileName;
    }


    /**
     * Writes the bitmap at quality 100 to the given name plus ".png", replacing any existing file,
     * and returns its absolute path. Any failure returns null.
     */
    public static String saveBitmapToInternalStorage(Context context, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        StringBuilder mBuilder = new StringBuilder();

        String mFileLocation = AppConfig.cropImageDir;

        File folder = new File(mFileLocation);

        if (!folder.exists()) {

            Log.i(TAG, "Making Folder ->" + folder.getName());
            folder.mkdirs();
        }
        mBuilder.append(folder.getAbsolutePath()).append(File.separator).append(fileName).append(".png");
        File file = new File(mBuilder.toString());

        if (file.exists()) {
            // The delete call sits inside this log message, so this line is what removes an
            // existing file.
            Log.i("fileUtils", "Exists?? " + file.exists() + " && " + file.delete());
            Log.i("fileUtils", "Exists?? " + file.exists());

        } else {
            Log.i(TAG, "saveFileInCShapeInternalStorage file : " + file);
        }


        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(format, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Log.i(TAG, "Saved: " + file.getAbsolutePath());

            // Update the media scanner
            Uri uri = Uri.fromFile(file);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);

            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "Error: " + e.getMessage());
            return null;
        }
    }



    /**
     * Prefixes the path with "file://" unless it is null or already has that prefix.
     * @param path path of the file
     * @return the path as a file URI string
     */
    public static String toFileUri(String path) {
        if (path != null && !path.startsWith("file://")) {
            return StringHelper.concatStrings("file://", path);
        }

        return path;
    }

}
