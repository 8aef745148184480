/*
 * One touch handler serves two jobs, chosen by mode. In MODE_NONE it feeds a scale detector and
 * pans the parent by screen-coordinate deltas. In the drawing modes it builds a smoothed path from
 * finger down to finger up, shows it while touching, and hands a copy to listener on lift. lastX
 * and lastY are shared: they hold raw screen coordinates while panning and view coordinates while
 * drawing.
 */
package com.ui.eraser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The eraser's touch layer over the image. In MODE_BRUSH a finger draws a stroke of brushSize
 * (view pixels), in MODE_LASSO a closed outline, in MODE_AUTO a tap picks a colour; each is handed
 * to listener when the finger lifts. In MODE_NONE one finger pans and two fingers zoom the parent
 * view (the image and this layer together).
 */
public class BrushView extends View {
    public static final int MODE_NONE = 0;
    public static final int MODE_BRUSH = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_LASSO = 3;

    /**
     * Told of each finished gesture, in this view's coordinates.
     */
    public interface BrushListener {
        void onStroke(Path path, float size);

        void onLasso(Path path);

        void onAutoTap(float x, float y);
    }

    /**
     * Changing the mode through setMode also drops any half-drawn path.
     */
    public int mode = MODE_NONE;
    /**
     * This value is used both as the stroke width and as the diameter of the outline circle drawn
     * at the finger.
     */
    public float brushSize = 40f;
    public BrushListener listener;

    private final Path path = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private boolean touching;

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.argb(120, 255, 0, 0));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f);
        outlinePaint.setColor(Color.RED);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                View target = (View) getParent();
                // The zoom is clamped to the range 1 to 8. For example, 2.0 × 1.1 gives 2.2, while
                // 7.5 × 1.2 = 9 is cut to 8. The X scale sets both axes, so the scaling stays
                // uniform.
                float scale = Math.max(1f, Math.min(8f, target.getScaleX() * detector.getScaleFactor()));
                target.setScaleX(scale);
                target.setScaleY(scale);
                return true;
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Prevents a stroke begun in one mode from being finished in another.
        path.reset();
        touching = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (mode == MODE_NONE) {
            // Panning follows the finger on the screen, since this view moves with its parent.
            View target = (View) getParent();
            // Event coordinates here are in this view's unscaled space. Multiplying by the
            // parent's scale makes the finger span the detector measures match the distance on
            // screen.
            Matrix toScreen = new Matrix();
            toScreen.setScale(target.getScaleX(), target.getScaleY());
            MotionEvent screenEvent = MotionEvent.obtain(event);
            screenEvent.transform(toScreen);
            scaleDetector.onTouchEvent(screenEvent);
            // The copy goes back to the pool, and the original event stays unchanged for the pan
            // code below.
            screenEvent.recycle();
            // Panning happens only with one finger and no scale gesture in progress, so a zoom
            // does not also shift the image.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                // Raw coordinates ignore the parent's translation. View coordinates would shift as
                // the view moves and feed that movement back into the delta.
                target.setTranslationX(target.getTranslationX() + event.getRawX() - lastX);
                target.setTranslationY(target.getTranslationY() + event.getRawY() - lastY);
            }
            // These are stored on every event, ACTION_DOWN included, so the first move's delta
            // starts at the touch point.
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // Draws a curve to the midpoint, using the previous point as control. For
                    // example, a previous point of (10,10) and a current point of (20,30) give
                    // control (10,10) and end (15,20), which rounds the corners.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching && listener != null) {
                    if (mode == MODE_BRUSH) {
                        // The curves end only at midpoints, so this line brings the stroke to the
                        // lift point.
                        path.lineTo(x, y);
                        // The path is copied because it is reset right after this call.
                        listener.onStroke(new Path(path), brushSize);
                    } else if (mode == MODE_LASSO) {
                        path.lineTo(x, y);
                        // Closing joins the outline back to the touch-down point, so the lasso
                        // encloses a region.
                        path.close();
                        listener.onLasso(new Path(path));
                    } else if (mode == MODE_AUTO) {
                        // Auto mode uses only the lift point, and its path is neither drawn nor
                        // handed out.
                        listener.onAutoTap(x, y);
                    }
                }
                path.reset();
                touching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                touching = false;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!touching) {
            return;
        }
        if (mode == MODE_BRUSH) {
            // The width is set on every draw, so a change to brushSize shows on the next frame.
            strokePaint.setStrokeWidth(brushSize);
            canvas.drawPath(path, strokePaint);
            canvas.drawCircle(lastX, lastY, brushSize / 2, outlinePaint);
        } else if (mode == MODE_LASSO) {
            canvas.drawPath(path, outlinePaint);
        }
    }
}
