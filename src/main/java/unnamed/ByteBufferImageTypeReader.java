/*
 * Adapts a ByteBuffer to the ImageTypeParser interface: getImageType passes the held buffer to the
 * given Glide ImageHeaderParser and returns the type it reports.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferImageTypeReader implements ImageTypeParser {

    public final ByteBuffer buffer;

    public ByteBufferImageTypeReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType(ImageHeaderParser parser) throws IOException {
        return parser.getType(buffer);
    }
}
