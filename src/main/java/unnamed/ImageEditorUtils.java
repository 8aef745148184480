package unnamed;

/**
 * Holds the image loader the card's image editor loads its pictures with.
 */
public class ImageEditorUtils {

    public static ImageLoader imageLoader;

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }
}
