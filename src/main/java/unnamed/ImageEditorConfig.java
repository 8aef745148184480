package unnamed;

import android.content.Context;

/**
 * The settings of the card's image editor, made from its Builder: the context it runs in, the
 * image loader, the back icon and the toolbar colour.
 */
public class ImageEditorConfig {

    public final Context context;
    public final ImageLoader imageLoader;
    public final int backIconRes;
    public final int toolbarColor;

    /** The second argument is the compiler's marker of the builder's private access; it is unused. */
    public ImageEditorConfig(Builder builder, Object accessMarker) {
        this.context = builder.context;
        this.imageLoader = builder.imageLoader;
        this.backIconRes = builder.backIconRes;
        this.toolbarColor = builder.toolbarColor;
    }

    public static class Builder {
        public Context context;
        public ImageLoader imageLoader;
        public int backIconRes;
        public int toolbarColor;
    }
}
