package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into JPEG bytes at quality 100.
 */
public class BitmapEncoder implements Transcoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public ResourceHolder<byte[]> transcode(ResourceHolder<Bitmap> toTranscode, TranscodeOptions options) {
        ByteArrayOutputStream os = (new ByteArrayOutputStream());
        Bitmap bitmap = (toTranscode.get());
        bitmap.compress(format, quality, os);
        // Recycled only after compress has written every byte; the bitmap must not be used
        // afterwards.
        toTranscode.recycle();
        return (new BytesHolder(os.toByteArray()));
    }
}
