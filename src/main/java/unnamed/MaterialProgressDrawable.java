/*
 * Drawable that paints a spinning progress arc, with an optional arrowhead, whose geometry and
 * colors live in a MaterialProgressState. The constructor sets up a ValueAnimator that runs 0 to 1
 * repeatedly and hands each frame to listeners that receive this drawable and the state.
 * applyTransformation turns a frame fraction into new trims and rotations, and draw paints them.
 * start snapshots the current arc with storeOriginals before animating, and stop resets the state
 * to an empty arc.
 */
package unnamed;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class MaterialProgressDrawable extends Drawable implements Animatable {

    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator SWEEP_INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * There is only one color, so the blend in updateColor goes from black to black.
     */
    public static final int[] COLORS = {Color.BLACK};

    public final MaterialProgressState ring;

    /**
     * Whole-drawable rotation in degrees, applied to the canvas in draw on top of the ring's own
     * rotation.
     */
    public float rotation;

    public Resources resources;

    public Animator animator;
    /**
     * Set by start when the arc still has length, which selects the shrinking branch of
     * applyTransformation.
     */
    public boolean transitioning;

    /**
     * Added to the frame fraction before it is turned into degrees in applyTransformation.
     */
    public float rotationOffset;


    public MaterialProgressDrawable(Context context) {

        this.resources = context.getResources();

        ring = new MaterialProgressState();

        // Colors must be set before setColorIndex, which reads colors[index]. The stroke width
        // here is in raw pixels, unlike setStrokeDimensions, which scales by density.
        ring.setColors(COLORS);
        ring.setColorIndex(0);

        ring.setStrokeWidth(2.5f);
        invalidateSelf();

        setupAnimators();
    }

    private void setupAnimators() {
        final MaterialProgressState ring = this.ring;

        // Values run 0 to 1 linearly and restart forever; start sets the duration for each mode.
        Animator animator = ValueAnimator.ofFloat(0, 1);
        ((ValueAnimator) animator).addUpdateListener(new RingUpdateListener(this, ring));
        ((ValueAnimator) animator).setRepeatCount(ValueAnimator.INFINITE);
        ((ValueAnimator) animator).setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addListener(new BottomSheetAnimatorListener(this, ring));

        this.animator = animator;
    }

    /**
     * Turns a frame fraction (0 to 1) into trims and rotations, working from the values saved by
     * storeOriginals. In the transitioning branch, the start trim moves toward the end trim until
     * the arc is 0.01 long. The ring rotation heads toward floor(rotation/0.8)+1, so a starting
     * rotation of 0.5 gives a target of 1.0. Otherwise nothing changes at fraction 1.0 unless b is
     * true.
     */
    public void applyTransformation(float interpolatedTime, MaterialProgressState ring, boolean b) {

        if (transitioning) {
            updateColor(interpolatedTime, ring);

            final float startingRotation = ring.getStartingRotation();
            final float floorRot = (float) (Math.floor(startingRotation / 0.8f) + 1.0);

            final float startTrim = ring.getStartingStartTrim();

            final float endTrim = ring.getStartingEndTrim();

            ring.setStartTrim((endTrim - 0.01f - startTrim) * interpolatedTime + startTrim);
            ring.setEndTrim(endTrim);

            ring.setRotation(StringHelper.subtractAndMultiply(floorRot, startingRotation, interpolatedTime, startingRotation));

        } else if (interpolatedTime != 1.0f || b) {

            final float startingRotation = ring.getStartingRotation();

            float startTrim, endTrim;

            // First half: the end grows ahead of a fixed start. The sweep interpolator maps 0 to 0
            // and 1 to 1, so the arc is 0.01 long at 0 and 0.80 long at 0.5.
            if (interpolatedTime < 0.5f) {
                startTrim = ring.getStartingStartTrim();
                endTrim = SWEEP_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f) * 0.79f + 0.01f + startTrim;
            } else {
                // Second half: the end stays 0.79 past the saved start while the start catches up.
                // At 0.5 the arc is 0.80 long, and at 1.0 it is 0.01 long.
                endTrim = ring.getStartingStartTrim() + 0.79f;
                startTrim = endTrim - ((1.0f - SWEEP_INTERPOLATOR
                        .getInterpolation((interpolatedTime - 0.5f) / 0.5f)) * 0.79f + 0.01f);
            }

            // With no offset, fraction 0.5 rotates the canvas 108 degrees. The ring itself
            // advances by up to 0.21 of a turn (about 75.6 degrees) across the frame range.
            final float rotation = (interpolatedTime + rotationOffset) * 216.0f;

            ring.setStartTrim(startTrim);
            ring.setEndTrim(endTrim);
            ring.setRotation(0.20999998f * interpolatedTime + startingRotation);
            this.rotation = rotation;
        }
    }

    /**
     * Converts dp values to pixels with the screen density and resets the color to index 0. With
     * density 2, setSize(0) gives a 6 px stroke, a 22 px arc radius term and a 24 by 12 px arrow.
     * Arrow sizes are truncated to int.
     */
    public final void setStrokeDimensions(float arrowScale, float strokeWidth, float arrowWidth,
                                          float arrowHeight) {
        final MaterialProgressState ring = this.ring;
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final float screenDensity = metrics.density;

        ring.setStrokeWidth(strokeWidth * screenDensity);
        ring.setArrowScale(arrowScale * screenDensity);
        ring.setColorIndex(0);
        ring.setArrowDimensions((int) (arrowWidth * screenDensity), (int) (arrowHeight * screenDensity));

    }

    /**
     * Size 0 picks the larger set of dimensions; any other value picks the smaller.
     */
    public void setSize(int size) {
        if (size == 0) {
            setStrokeDimensions(11f, 3f, 12f, 6f);
        } else {
            setStrokeDimensions(7.5f,
                    2.5f, 10f,
                    5f);
        }
        invalidateSelf();
    }

    /**
     * Over the last quarter of a frame range, the color blends channel by channel from the current
     * color to the next, wrapping to index 0 after the last. Earlier fractions use the current
     * color unchanged. Example: fraction 0.875 gives a blend of 0.5, so a red channel going from 0
     * to 200 yields 100.
     */
    public void updateColor(float interpolatedTime, MaterialProgressState ring) {

        if (interpolatedTime > 0.75f) {
            float color = (interpolatedTime - 0.75f) / 0.25f;

            int[] colors = ring.getColors();
            int colorIndex = ring.getColorIndex();
            int startColor = colors[colorIndex];
            int endColor = colors[(colorIndex + 1) % colors.length];

            int startA = (startColor >> 24) & 0xff;
            int startR = (startColor >> 16) & 0xff;
            int startG = (startColor >> 8) & 0xff;
            int startB = startColor & 0xff;

            int endA = (endColor >> 24) & 0xff;
            int endR = (endColor >> 16) & 0xff;
            int endG = (endColor >> 8) & 0xff;
            int endB = endColor & 0xff;

            ring.currentColor =
                    (startA + (int) (color * (endA - startA))) << 24 |
                            (startR + (int) (color * (endR - startR))) << 16 |
                            (startG + (int) (color * (endG - startG))) << 8 |
                            (startB + (int) (color * (endB - startB)));
        } else {
            ring.currentColor = ring.getColors()[ring.getColorIndex()];
        }
    }


    @Override
    public void draw(Canvas c) {
        final Rect bounds = getBounds();

        c.save();
        c.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());

        final MaterialProgressState ring = this.ring;

        final RectF arcBounds = ring.getArcBounds();
        // A positive arrowScale sets the radius directly. Otherwise the arc fills the smaller side
        // of the bounds, less half the wider of the arrow and the stroke. Example: 100 by 80
        // bounds, a 10 px arrow and a 6 px stroke give 40 - 5 = 35.
        float arcRadius = ring.getArrowScale() + (ring.getStrokeWidth() / 2f);
        if (ring.getArrowScale() <= 0) {
            arcRadius = (Math.min(bounds.width(), bounds.height()) / 2.0f) -
                    Math.max((ring.getArrowWidth() * ring.getArrowScaleFactor()) / 2.0f,
                            ring.getStrokeWidth() / 2.0f);
        }
        arcBounds.set(bounds.centerX() - arcRadius, bounds.centerY() - arcRadius,
                bounds.centerX() + arcRadius, bounds.centerY() + arcRadius);

        // Trims and rotation are fractions of a turn. A start of 0.1, an end of 0.4 and a rotation
        // of 0.05 give 54 to 162 degrees, a 108 degree sweep.
        final float startAngle = (ring.getStartTrim() + ring.getRotation()) * 360;
        final float endAngle = (ring.getEndTrim() + ring.getRotation()) * 360;
        final float sweepAngle = endAngle - startAngle;

        final Paint paint = ring.getPaint();
        paint.setColor(ring.getCurrentColor());
        paint.setAlpha(ring.getAlpha());

        // The circle is drawn half a stroke inside the arc. The inset is undone before drawArc so
        // the arc stays on the computed radius.
        final float inset = ring.getStrokeWidth() / 2.0f;
        arcBounds.inset(inset, inset);

        c.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f,
                ring.getCirclePaint());

        arcBounds.inset(-inset, -inset);

        c.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        drawTriangle(c, startAngle, sweepAngle, arcBounds, ring);

        c.restore();

    }

    /**
     * Skipped unless showArrow is set. The arrow path is kept in the state and reset each time
     * rather than reallocated. The triangle is built at the origin, shifted to the right-hand
     * point of the arc, then drawn with the canvas turned to the arc's end angle so it sits at the
     * arc's tip.
     */
    private void drawTriangle(Canvas c, float startAngle, float sweepAngle, RectF bounds,
                              MaterialProgressState ring) {
        if (ring.isShowArrow()) {
            Path arrow = ring.getArrowPath();
            if (arrow == null) {
                arrow = new Path();
                arrow.setFillType(Path.FillType.EVEN_ODD);
                ring.setArrowPath(arrow);
            } else {
                arrow.reset();
            }

            // Adjust the position of the triangle so that it is inset as
            // much as the arc, but also centered on the arc.
            float centerRadius = Math.min(bounds.width(), bounds.height()) / 2.0f;
            float inset = (ring.getArrowWidth() * ring.getArrowScaleFactor()) / 2.0f;

            arrow.moveTo(0, 0);
            arrow.lineTo(ring.getArrowWidth() * ring.getArrowScaleFactor(), 0);
            arrow.lineTo((ring.getArrowWidth() * ring.getArrowScaleFactor() / 2)
                    , (ring.getArrowHeight() * ring.getArrowScaleFactor()));

            arrow.offset((centerRadius + (bounds.centerX())) - inset, bounds.centerY() + (ring.getStrokeWidth() / 2f));
            arrow.close();

            ring.getArrowPaint().setColor(ring.getCurrentColor());
            ring.getArrowPaint().setAlpha(ring.getAlpha());

            c.save();
            c.rotate(startAngle + sweepAngle, bounds.centerX(), bounds.centerY());
            c.drawPath(arrow, ring.getArrowPaint());
            c.restore();
        }
    }

    @Override
    public int getAlpha() {
        return ring.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        ring.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.getPaint().setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        // Cancels any running animation and snapshots the current trims and rotation. An arc with
        // length is first shrunk in a 666 ms transition, while an empty arc is reset to zero and
        // runs the full 1332 ms cycle.
        animator.cancel();
        ring.storeOriginals();
        if (ring.getEndTrim() != ring.getStartTrim()) {
            transitioning = true;
            animator.setDuration(666L);
            animator.start();
        } else {
            ring.setColorIndex(0);
            ring.resetOriginals();
            animator.setDuration(1332L);

            animator.start();
        }
    }

    @Override
    public void stop() {
        // Returns to the idle state: no canvas rotation, no arrow, the first color, and all trims
        // and rotations at zero.
        animator.cancel();
        rotation = 0;
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        ring.resetOriginals();
        invalidateSelf();
    }

    /**
     * Mutable arc state shared by the drawable and its animator listeners. startTrim, endTrim and
     * rotation are fractions of a turn used by draw. The current* fields hold the snapshot that
     * applyTransformation animates from.
     */
    public static class MaterialProgressState {

        public final RectF arcBounds = new RectF();
        public final Paint paint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();
        public float startTrim = 0.0f;
        public float endTrim = 0.0f;
        public float rotation = 0.0f;
        public float strokeWidth = 5.0f;
        public float arrowScale;
        public float currentStartTrim;
        public float currentEndTrim;
        public float currentRotation;
        public float arrowScaleFactor = 1.0f;
        public int[] colors;
        public int colorIndex;
        public int currentColor;
        public int arrowWidth;
        public int arrowHeight;
        public int alpha;
        public Path arrowPath;
        public boolean showArrow;

        public MaterialProgressState() {

            alpha = 0xff;
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);

            circlePaint.setColor(Color.TRANSPARENT);
        }


        public void setShowArrow(boolean show) {
            if (showArrow != show) {
                showArrow = show;
            }
        }

        public RectF getArcBounds() {
            return arcBounds;
        }

        void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
        }

        float getStartTrim() {
            return startTrim;
        }

        float getStartingStartTrim() {
            return currentStartTrim;
        }

        float getStartingEndTrim() {
            return currentEndTrim;
        }

        float getStartingRotation() {
            return currentRotation;
        }

        public float getEndTrim() {
            return endTrim;
        }

        public void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
        }

        void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public float getRotation() {
            return rotation;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            paint.setStrokeWidth(strokeWidth);
        }

        /**
         * Throws unless colors has been set and the index is within its range.
         */
        public void setColorIndex(int index) {
            colorIndex = index;
            currentColor = colors[colorIndex];
        }

        int getCurrentColor() {
            return currentColor;
        }

        int getColorIndex() {
            return colorIndex;
        }

        public void setColors(int[] colors) {
            this.colors = colors;
        }

        public void setArrowDimensions(int width, int height) {
            arrowWidth = width;
            arrowHeight = height;
        }

        int getArrowHeight() {
            return arrowHeight;
        }

        int getArrowWidth() {
            return arrowWidth;
        }

        public void setArrowScale(float scale) {
            if (scale != arrowScale) {
                arrowScale = scale;
            }
        }

        float getArrowScale() {
            return arrowScale;
        }

        public float getArrowScaleFactor() {
            return arrowScaleFactor;
        }

        public Paint getPaint() {
            return paint;
        }

        public Paint getCirclePaint() {
            return circlePaint;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public int[] getColors() {
            return colors;
        }

        public Path getArrowPath() {
            return arrowPath;
        }

        public void setArrowPath(Path arrowPath) {
            this.arrowPath = arrowPath;
        }

        public Paint getArrowPaint() {
            return arrowPaint;
        }

        public boolean isShowArrow() {
            return showArrow;
        }

        /**
         * Called by start before animating, so every frame measures from where the arc was.
         */
        public void storeOriginals() {
            currentStartTrim = startTrim;
            currentEndTrim = endTrim;
            currentRotation = rotation;
        }

        /**
         * Zeros both the snapshot and the live values, leaving an empty arc at rotation 0.
         */
        public void resetOriginals() {
            currentStartTrim = 0.0f;
            currentEndTrim = 0.0f;
            currentRotation = 0.0f;
            startTrim = 0.0f;
            endTrim = 0.0f;
            rotation = 0.0f;
        }

    }

}
