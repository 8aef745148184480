package unnamed;

/**
 * The picture frame a DimensionRange applies its width and height to.
 */
public interface PictureFrameView {
}
