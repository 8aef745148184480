/*
 * Builds a CursorLoader over the album's content URI, reading only the ID and display-name
 * columns.
 */
package unnamed;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * The gallery's loader: the images of the album's collection, newest first.
 */
public class PhotoLoaderFactory {
    public static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};

    public static Loader<Cursor> createLoader(Context context, AlbumArgs albumArgs) {
        // Null selection and arguments filter nothing, so every image the URI covers is listed.
        return new CursorLoader(context, albumArgs.uri, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
