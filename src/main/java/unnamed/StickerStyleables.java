package unnamed;

/**
 * Mirrors the R.styleable values under the same names, so code can reach them through this class. Each
 * field copies the matching R.styleable field.
 */
public final class StickerStyleables {
    public static final int[] ObCShapeStickerView = R.styleable.ObCShapeStickerView;
    public static final int ObCShapeStickerView_borderAlpha = R.styleable.ObCShapeStickerView_borderAlpha;
    public static final int ObCShapeStickerView_borderColor = R.styleable.ObCShapeStickerView_borderColor;
    public static final int ObCShapeStickerView_borderWidth1 = R.styleable.ObCShapeStickerView_borderWidth1;
    public static final int ObCShapeStickerView_bringToFrontCurrentSticker = R.styleable.ObCShapeStickerView_bringToFrontCurrentSticker;
    public static final int ObCShapeStickerView_showBorder = R.styleable.ObCShapeStickerView_showBorder;
    public static final int ObCShapeStickerView_showIcons = R.styleable.ObCShapeStickerView_showIcons;
}
