package unnamed;

/**
 * Told of the eraser sub menu's settings.
 */
public interface SubMenuListener {
    void onBrushSizeChanged(int size);
}
