/*
 * Glide transcoder that turns a decoded Bitmap into JPEG bytes at quality 100. It compresses into
 * an in-memory stream and wraps the resulting array in a BytesResource.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapEncoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = (new ByteArrayOutputStream());
        Bitmap bitmap = (toTranscode.get());
        bitmap.compress(format, quality, os);
        // The bitmap resource is recycled only after compress has written its pixels to the
        // stream.
        toTranscode.recycle();
        return (new BytesResource(os.toByteArray()));
    }
}
