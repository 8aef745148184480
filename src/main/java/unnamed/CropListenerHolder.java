package unnamed;

/**
 * Holds the editor's crop listener that the shape catalog screen hands on while it builds its
 * pages (StickerCatalogFragment).
 */
public class CropListenerHolder {
    public CropListener cropListener;
}
