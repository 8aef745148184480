package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads an image type with the help of a header parser.
 */
public  interface ImageTypeParser {


    /**
     * Declares IOException, so every caller must handle a failed header read.
     */
    ImageHeaderParser.ImageType getImageType(ImageHeaderParser parser) throws IOException;

}
