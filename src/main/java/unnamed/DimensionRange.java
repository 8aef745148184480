/*
 * Fixed width and height pair; each subclass decides how apply uses them on a frame view.
 */
package unnamed;

public abstract class DimensionRange {
    public final int width, height;
    
    public DimensionRange(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    public abstract void apply(PictureFrameView pictureFrameView);
}
