/*
 * A fixed set of collaborators, all final and set once in the constructor from its arguments,
 * except factory, which always takes the shared default.
 */
package unnamed;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelLoaderRegistry;

/** Holds the image header parsers, the model loader registry, the array pool and the content resolver. */
public class ImageHeaderRegistry   {

    /**
     * One static instance, so every registry refers to the same factory object.
     */
    public static final LoaderFactory DEFAULT_LOADER_FACTORY = new LoaderFactory();

    public final List<ImageHeaderParser> imageHeaderParsers;
    public final ModelLoaderRegistry modelLoaders;
    public final LoaderFactory factory;
    public final ArrayPool pool;
    public final ContentResolver contentResolver;

    public ImageHeaderRegistry(
            List<ImageHeaderParser> imageHeaderParsers, ModelLoaderRegistry modelLoaderRegistry, ArrayPool arrayPool,
            ContentResolver contentResolver) {

        // Assigned unconditionally, so no constructor argument can replace the default factory.
        factory = DEFAULT_LOADER_FACTORY;
        modelLoaders = modelLoaderRegistry;
        pool = arrayPool;
        this.contentResolver = contentResolver;
        this.imageHeaderParsers = imageHeaderParsers;
    }


}
