/*
 * Declares a bitmap pool that stores bitmaps and hands them out by width, height and config, with
 * helpers for pool keys and byte sizes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool2 {

    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);


    Bitmap getDirty();

    String createKey(int width, int height, Bitmap.Config config);

    String getBitmapKey(Bitmap bitmap);

    int getSizeInBytes(Bitmap bitmap);

}
