package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One item on a sticker layer. Its own space is canvas units, from (0, 0) to (getWidth(),
 * getHeight()); matrix places it on the card (translation, scale, rotation, flip), still in
 * canvas units. The sticker view scales canvas units to its pixels when it draws.
 */
public abstract class Sticker {

    /**
     * The colour value meaning "no tint": a sticker with it is drawn in its own colours.
     */
    public static final int NO_COLOR = -9714276;

    public final Matrix matrix = new Matrix();

    public int id;
    public int stickerType;
    /**
     * Position in its view's list when the view last handed the sticker to a listener.
     */
    public int stickerIndex;
    public String name;
    public String imagePath;
    public int color = NO_COLOR;
    public boolean colorEnabled;
    public int opacity = 100;
    public boolean visible = true;
    public boolean locked;
    public boolean isLogo;
    public boolean isFlipped;

    // buffers for hit testing: the four corners in own space, mapped, turned back, the touch point
    public final float[] points = new float[8];
    public final float[] mapped = new float[8];
    public final float[] corners = new float[8];
    public final float[] touchPoints = new float[2];
    public final RectF boundingRect = new RectF();

    private final float[] matrixValues = new float[9];

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract void draw(Canvas canvas);

    public abstract void setAlpha(int alpha);

    /**
     * Replaces what the sticker shows; width and height are its new size in own space.
     */
    public abstract void setDrawable(Drawable drawable, float width, float height);

    /**
     * Opacity 0..100; the alpha is opacity × 2.55.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        setAlpha((int) Math.round(opacity * 2.55d));
    }

    public int getOpacity() {
        return opacity;
    }

    public int getStickerId() {
        return id;
    }

    public Matrix getStickerMatrix() {
        return matrix;
    }

    /**
     * The text a text sticker shows; other stickers have none.
     */
    public String getText() {
        return null;
    }

    /**
     * Fills the four corners in own space as x, y pairs: top left, top right, bottom left,
     * bottom right.
     */
    public void computeCorners(float[] dst) {
        dst[0] = 0;
        dst[1] = 0;
        dst[2] = getWidth();
        dst[3] = 0;
        dst[4] = 0;
        dst[5] = getHeight();
        dst[6] = getWidth();
        dst[7] = getHeight();
    }

    /**
     * Sets dst to the sticker's centre as the matrix places it. mappedPoint and srcPoint are
     * two-float buffers.
     */
    public void computeMidPoint(PointF dst, float[] mappedPoint, float[] srcPoint) {
        srcPoint[0] = getWidth() / 2f;
        srcPoint[1] = getHeight() / 2f;
        matrix.mapPoints(mappedPoint, srcPoint);
        dst.set(mappedPoint[0], mappedPoint[1]);
    }

    /**
     * Rotation of the given matrix in degrees, -180..180.
     */
    public float getAngle(Matrix m) {
        m.getValues(matrixValues);
        return (float) -Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    }

    public float getCurrentAngle() {
        return getAngle(matrix);
    }

    public float getRotation() {
        return getCurrentAngle();
    }

    /**
     * The rotation the given matrix would give this sticker, in degrees.
     */
    public float getMatrixValue(Matrix m) {
        return getAngle(m);
    }

    /**
     * Scale of the matrix along the sticker's own x axis.
     */
    public float getCurrentScale() {
        matrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Called after the matrix was changed from outside the sticker.
     */
    public void onMatrixChanged() {
    }

    /**
     * Whether the point (in the matrix's space) lies on the sticker, rotated or not.
     */
    public boolean contains(float x, float y) {
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-getCurrentAngle());
        computeCorners(points);
        matrix.mapPoints(mapped, points);
        unrotate.mapPoints(corners, mapped);
        touchPoints[0] = x;
        touchPoints[1] = y;
        unrotate.mapPoints(touchPoints);
        boundingRect.set(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            boundingRect.left = Math.min(boundingRect.left, corners[i]);
            boundingRect.top = Math.min(boundingRect.top, corners[i + 1]);
            boundingRect.right = Math.max(boundingRect.right, corners[i]);
            boundingRect.bottom = Math.max(boundingRect.bottom, corners[i + 1]);
        }
        return boundingRect.contains(touchPoints[0], touchPoints[1]);
    }
}
