/*
 * Holds a list of stickers drawn over the FrameLayout's own children, and lets the user select,
 * drag, pinch-scale and rotate them while guides are drawn. addSticker places a sticker by
 * alignment flags, scales it to about 100dp, tints it and then grows it by repeated one-percent
 * steps. dispatchDraw paints every sticker in list order and then, for the current sticker only,
 * snap guides, a ten-by-ten grid, a border and icons. Touch handling keeps downX/downY, midPoint,
 * savedMatrix, initialDistance/initialAngle and actionMode across events: ACTION_DOWN fixes them,
 * and each ACTION_MOVE rebuilds the sticker matrix from savedMatrix. The moved and rotationSnapped
 * flags set during a move are read by the next draw.
 */
package com.talrono.obshapecrop.ui.view.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import unnamed.StickerStyleables;
import unnamed.StickerIcon;
import unnamed.DrawableSticker;
import unnamed.Sticker;

public class ObCShapeStickerView extends FrameLayout {

    /**
     * Starting value of minClickDelayTime, in milliseconds, returned by getMinClickDelayTime.
     */
    private static final int DEFAULT_MIN_CLICK_DELAY_TIME = 200;

    // touch modes
    private static final int ACTION_MODE_NONE = 0;
    /**
     * actionMode values. Every ACTION_DOWN sets DRAG. A down on an icon sets ICON_PRESSED instead,
     * and a second finger inside the current sticker sets ZOOM_WITH_TWO_FINGER. STICKER_CLICKED is
     * set for a tap within touch slop, just before ACTION_UP resets the mode to NONE.
     */
    private static final int ACTION_MODE_DRAG = 1;
    private static final int ACTION_MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int ICON_PRESSED = 3;
    private static final int STICKER_CLICKED = 4;

    // alignment flags for positionSticker
    private static final int POSITION_TOP = 2;
    private static final int POSITION_LEFT = 4;
    private static final int POSITION_RIGHT = 8;
    private static final int POSITION_BOTTOM = 16;

    /**
     * Unmapped corners of the current sticker, filled by computeCorners in dispatchDraw as four
     * x,y pairs.
     */
    public final float[] pointsBuffer;

    /**
     * Set only when a drag in ACTION_MOVE has moved the current sticker; while true, dispatchDraw
     * draws the centre cross and grid. It is cleared on down, at the start of every move and on
     * up.
     */
    public boolean moved = false;
    /**
     * Position of the latest ACTION_DOWN, also written by onInterceptTouchEvent. The icon and
     * sticker hit tests and the drag offset all measure from here.
     */
    public float downX;
    public float downY;

    /**
     * Set by a pinch move whose angle fell inside a snap window; dispatchDraw then draws the guide
     * lines for that angle.
     */
    public boolean rotationSnapped = false;
    public boolean showIcons;
    public boolean showBorder;
    /**
     * -1 until setStickerType is called. addSticker copies it onto each new sticker, and type 3
     * also applies visibility and opacity.
     */
    public int stickerType = -1;

    /**
     * Draw order is list order, so the last sticker is painted on top and is the first one
     * findStickerAtTouch finds.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Drawn at the current sticker's first corner; setIcons replaces the contents.
     */
    public final List<StickerIcon> icons = new ArrayList<>(4);
    public final Paint borderPaint = new Paint();
    public final Paint centerLinePaint = new Paint();
    public final Paint gridPaint = new Paint();
    public final Paint cornerPaint = new Paint();
    /**
     * Parent-relative bounds from the last onLayout that reported a change.
     */
    public final RectF layoutBounds = new RectF();
    /**
     * Copy of the current sticker's matrix taken at ACTION_DOWN. Each move starts again from it,
     * so per-event changes never compound.
     */
    public final Matrix savedMatrix;
    public final Matrix workMatrix;
    /**
     * Current sticker's four corners in view coordinates (x1,y1 … x4,y4), rebuilt by dispatchDraw.
     */
    public final float[] mappedPoints;
    /**
     * scratchPoint and touchPoint are scratch buffers for computeMidPoint. isPointInSticker also
     * writes touchPoint, so it is overwritten by either call.
     */
    public final float[] scratchPoint;
    public final PointF centerPoint;
    public final float[] touchPoint;
    /**
     * Density-scaled pixel distance; an ACTION_UP closer than this to the down point on both axes
     * counts as a click.
     */
    public final int touchSlop;
    /**
     * When true, ACTION_DOWN moves the selected sticker to the end of the list so it draws last
     * and is hit first.
     */
    public final boolean bringToFrontCurrentSticker;
    /**
     * Target of the border, icons, drags, scaling and colouring. It becomes null when a down
     * misses every sticker and every icon.
     */
    public Sticker currentSticker;

    /**
     * Icon under the last ACTION_DOWN, or null.
     */
    public StickerIcon touchedIcon;
    /**
     * When non-zero, getScaleX/getScaleY report the current size divided by these; zero falls back
     * to the View's own scale.
     */
    public float baseWidth = 0;
    public float baseHeight = 0;
    /**
     * Pivot for scaling and rotation. ACTION_DOWN fills it with the sticker's midpoint, and a
     * second finger replaces it with the point between the two fingers. getMidPoint returns this
     * same object.
     */
    public PointF midPoint = new PointF();
    /**
     * At ACTION_DOWN these hold the distance and angle from the midpoint to the finger. A second
     * finger overwrites them with the finger-to-finger values that the zoom compares against.
     */
    public float initialDistance = 0.0f;
    public float initialAngle = 0.0f;
    public int actionMode = ACTION_MODE_NONE;
    /**
     * uptimeMillis of the last ACTION_UP.
     */
    public long lastClickTime = 0;
    public int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY_TIME;
    /**
     * Set when a tool (rotate, zoom) has changed the current sticker.
     */
    public boolean stickerChanged;

    /**
     * Reads showIcons, showBorder, bringToFrontCurrentSticker and the border colour, alpha and
     * width from the styled attributes. Their defaults are false, black, 255 and 5. The
     * constructor then prepares the border, centre-line, grid and corner paints.
     */
    public ObCShapeStickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new Matrix();
        savedMatrix = new Matrix();
        workMatrix = new Matrix();
        mappedPoints = new float[8];
        pointsBuffer = new float[8];
        scratchPoint = new float[2];
        centerPoint = new PointF();
        touchPoint = new float[2];
        // Platform touch slop, already scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StickerStyleables.ObCShapeStickerView);
        try {
            this.showIcons = typedArray.getBoolean(StickerStyleables.ObCShapeStickerView_showIcons, false);
            this.showBorder = typedArray.getBoolean(StickerStyleables.ObCShapeStickerView_showBorder, false);
            this.bringToFrontCurrentSticker = typedArray.getBoolean(StickerStyleables.ObCShapeStickerView_bringToFrontCurrentSticker, false);
            typedArray.getInteger(StickerStyleables.ObCShapeStickerView_borderAlpha, 3);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(typedArray.getColor(StickerStyleables.ObCShapeStickerView_borderColor, Color.BLACK));
            borderPaint.setAlpha(typedArray.getInteger(StickerStyleables.ObCShapeStickerView_borderAlpha, 0xFF));
            borderPaint.setStyle(Paint.Style.STROKE);
            // Width is read as an integer and used as pixels.
            borderPaint.setStrokeWidth(typedArray.getInteger(StickerStyleables.ObCShapeStickerView_borderWidth1, 5));
            borderPaint.setAntiAlias(true);

            centerLinePaint.setAntiAlias(true);
            centerLinePaint.setStrokeWidth(3f);
            centerLinePaint.setColor(Color.RED);
            // The centre lines take the same alpha as the border.
            centerLinePaint.setAlpha(typedArray.getInteger(StickerStyleables.ObCShapeStickerView_borderAlpha, 0xFF));
            centerLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            centerLinePaint.setAntiAlias(true);

            gridPaint.setAlpha(255);
            gridPaint.setStrokeWidth(2);
            // Translucent red (alpha 50) dashed lines: 10 px drawn, 5 px gap.
            gridPaint.setColor(Color.argb(50, 255, 0, 0));
            gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            cornerPaint.setAlpha(255);
            cornerPaint.setStrokeWidth(2);
            cornerPaint.setColor(Color.RED);
            cornerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            cornerPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
            try {
                this.icons.clear();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if paint setup throws.
            typedArray.recycle();
        }
    }

    /**
     * Order matters. The sticker is first translated by alignment using its unscaled size, then
     * scaled about the view centre so its larger side becomes 100dp. It is made current before the
     * 126 growth steps, because scaleCurrentStickerUp acts only on currentSticker. A non-drawable
     * sticker fails at the cast and the catch swallows it, so it is never added.
     */
    public void addSticker(final Sticker sticker, int stickerId, int align) {
        try {
            positionSticker(sticker, align);
            // 100dp converted to pixels with the system display metrics and truncated to int; at
            // density 3 this is 300.
            final float widthRatio = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, Resources.getSystem().getDisplayMetrics());
            // The same factor on both axes keeps the aspect ratio. Example: a 600x400 drawable
            // with 300 px gives min(0.5, 0.75) = 0.5, so 300x200.
            sticker.matrix.postScale(
                    Math.min((widthRatio / ((DrawableSticker) sticker).drawable.getIntrinsicWidth()),
                            (widthRatio / ((DrawableSticker) sticker).drawable.getIntrinsicHeight())),
                    Math.min((widthRatio / ((DrawableSticker) sticker).drawable.getIntrinsicWidth()),
                            (widthRatio / ((DrawableSticker) sticker).drawable.getIntrinsicHeight())),
                    getWidth() / 2,
                    getHeight() / 2);

            currentSticker = sticker;
            sticker.id = stickerId;
            sticker.stickerType = stickerType;
            // Re-applies the sticker's own colour so the drawable's filter matches its stored
            // colour.
            applyStickerColor(sticker, sticker.color);
            if (sticker.stickerType == 3) {
                setStickerVisibility(sticker);
            }
            stickers.add(sticker);
            // Runs 126 times, so each step scales by 1.01 and the total is about 1.01^126 ≈ 3.5x.
            // No steps apply if the sticker is locked or invisible.
            for (int i = 0; i <= 125; i++) {
                this.scaleCurrentStickerUp();
            }
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Euclidean distance in doubles; (0,0) to (3,4) gives 5.
     */
    public float calculateDistance(float x, float y, float x2, float y2) {
        double dx = x - x2;
        double dy = y - y2;
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    /**
     * Uses pointer indices 0 and 1, and returns 0 when fewer than two pointers are down.
     */
    public float getPinchDistance(MotionEvent motionEvent) {
        if (motionEvent == null || motionEvent.getPointerCount() < 2) {
            return 0.0f;
        }
        return calculateDistance(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
    }

    /**
     * Fills the shared midPoint field and returns it, so a caller holding the result sees later
     * updates. It gives (0,0) when nothing is selected.
     */
    public PointF getMidPoint() {
        if (currentSticker == null) {
            midPoint.set(0, 0);
            return midPoint;
        }
        currentSticker.computeMidPoint(midPoint, scratchPoint, touchPoint);
        return midPoint;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so stickers always sit above the layout's own views.
        super.dispatchDraw(canvas);
        canvas.getWidth();
        canvas.getHeight();
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) sticker.draw(canvas);
        }
        // Every overlay, grid and guides included, appears only when the border or the icons are
        // enabled.
        if ((currentSticker != null) && (showBorder || showIcons)) {
            if (currentSticker == null) {
                Arrays.fill(mappedPoints, 0);
            } else {
                // Local corners mapped through the sticker matrix give the on-screen corners.
                currentSticker.computeCorners(pointsBuffer);
                currentSticker.matrix.mapPoints(mappedPoints, pointsBuffer);
            }
            Log.i("StickerView", "Rotation : " + currentSticker.getRotation());
            // The border joins corners 1-2, 1-3, 2-4 and 4-3, so corners 1 and 4 are opposite each
            // other, as are 2 and 3.
            float dX = mappedPoints[0];
            float dY = mappedPoints[1];
            float dX2 = mappedPoints[2];
            float dY2 = mappedPoints[3];
            float dX3 = mappedPoints[4];
            float dY3 = mappedPoints[5];
            float dX4 = mappedPoints[6];
            float dY4 = mappedPoints[7];
            Log.i("StickerView", "showBorder : " + showBorder);
            if (rotationSnapped) {
                float[] points = mappedPoints;
                // Truncates to int and folds negatives into 0..359; -30 becomes 330.
                int rotationValues2 = (int) currentSticker.getRotation();
                if (rotationValues2 < 0) {
                    rotationValues2 = 360 - Math.abs(rotationValues2);
                }
                float dX11 = points[0];
                float dY11 = points[1];
                float dX21 = points[2];
                float dY21 = points[3];
                float dX31 = points[4];
                float dY31 = points[5];
                float dX41 = points[6];
                float dY41 = points[7];
                // guide lines through the sticker's edge midpoints, extended past its edges
                if (rotationValues2 >= 0 && rotationValues2 <= 5) {
                    // Near 0° the first line runs from the midpoint of corners 1-3 to the midpoint
                    // of corners 2-4, pushed 30 px further out in x. The second does the same
                    // across edges 1-2 and 3-4 in y. Example: corners (100,100), (300,100),
                    // (100,200), (300,200) give a line at y=150 from x=70 to x=330.
                    canvas.drawLine(midPointMinusOffset(dX11, dX31, 2, 30), midPointMinusOffset(dY11, dY31, 2, 0),
                            midPointPlusOffset(dX21, dX41, 2, 30), midPointPlusOffset(dY21, dY41, 2, 0), cornerPaint);
                    canvas.drawLine(midPointMinusOffset(dX11, dX21, 2, 0), midPointMinusOffset(dY11, dY21, 2, 30),
                            midPointPlusOffset(dX31, dX41, 2, 0), midPointPlusOffset(dY31, dY41, 2, 30), cornerPaint);
                } else if ((rotationValues2 >= 40 && rotationValues2 <= 45) || (rotationValues2 <= 50 && rotationValues2 >= 45)) {
                    // Near 45° both lines are diagonal on screen, so both ends move 30 px in x and
                    // in y.
                    canvas.drawLine(midPointMinusOffset(dX11, dX31, 2, 30), midPointMinusOffset(dY11, dY31, 2, 30),
                            midPointPlusOffset(dX21, dX41, 2, 30), midPointPlusOffset(dY21, dY41, 2, 30), cornerPaint);
                    canvas.drawLine(midPointPlusOffset(dX11, dX21, 2, 30), midPointMinusOffset(dY11, dY21, 2, 30),
                            midPointMinusOffset(dX31, dX41, 2, 30), midPointPlusOffset(dY31, dY41, 2, 30), cornerPaint);
                } else if ((rotationValues2 >= 85 && rotationValues2 <= 90) || (rotationValues2 <= 95 && rotationValues2 >= 90)) {
                    // Near 90° the edges have turned a quarter, so the x and y offsets trade
                    // places compared with 0°.
                    canvas.drawLine(midPointMinusOffset(dX11, dX31, 2, 0), midPointMinusOffset(dY11, dY31, 2, 30),
                            midPointPlusOffset(dX21, dX41, 2, 0), midPointPlusOffset(dY21, dY41, 2, 30), cornerPaint);
                    canvas.drawLine(midPointPlusOffset(dX11, dX21, 2, 30), midPointMinusOffset(dY11, dY21, 2, 0),
                            midPointMinusOffset(dX31, dX41, 2, 30), midPointPlusOffset(dY31, dY41, 2, 0), cornerPaint);
                } else if ((rotationValues2 >= 130 && rotationValues2 <= 135) || (rotationValues2 <= 140 && rotationValues2 >= 135)) {
                    // From 135° on, the corner order has turned further, so the plus/minus signs
                    // flip relative to the matching quarter before.
                    canvas.drawLine(midPointPlusOffset(dX11, dX31, 2, 30), midPointMinusOffset(dY11, dY31, 2, 30),
                            midPointMinusOffset(dX21, dX41, 2, 30), midPointPlusOffset(dY21, dY41, 2, 30), cornerPaint);
                    canvas.drawLine(midPointPlusOffset(dX11, dX21, 2, 30), midPointPlusOffset(dY11, dY21, 2, 30),
                            midPointMinusOffset(dX31, dX41, 2, 30), midPointMinusOffset(dY31, dY41, 2, 30), cornerPaint);
                } else if ((rotationValues2 >= 175 && rotationValues2 <= 180) || (rotationValues2 <= 185 && rotationValues2 >= 180)) {
                    canvas.drawLine(midPointPlusOffset(dX11, dX31, 2, 30), midPointPlusOffset(dY11, dY31, 2, 0),
                            midPointMinusOffset(dX21, dX41, 2, 30), midPointMinusOffset(dY21, dY41, 2, 0), cornerPaint);
                    canvas.drawLine(midPointPlusOffset(dX11, dX21, 2, 0), midPointPlusOffset(dY11, dY21, 2, 30),
                            midPointMinusOffset(dX31, dX41, 2, 0), midPointMinusOffset(dY31, dY41, 2, 30), cornerPaint);
                } else if ((rotationValues2 >= 220 && rotationValues2 <= 225) || (rotationValues2 <= 230 && rotationValues2 >= 225)) {
                    canvas.drawLine(midPointPlusOffset(dX11, dX31, 2, 30), midPointPlusOffset(dY11, dY31, 2, 30),
                            midPointMinusOffset(dX21, dX41, 2, 30), midPointMinusOffset(dY21, dY41, 2, 30), cornerPaint);
                    canvas.drawLine(midPointMinusOffset(dX11, dX21, 2, 30), midPointPlusOffset(dY11, dY21, 2, 30),
                            midPointPlusOffset(dX31, dX41, 2, 30), midPointMinusOffset(dY31, dY41, 2, 30), cornerPaint);
                } else if ((rotationValues2 >= 265 && rotationValues2 <= 270) || (rotationValues2 <= 275 && rotationValues2 >= 270)) {
                    canvas.drawLine(midPointPlusOffset(dX11, dX31, 2, 0), midPointPlusOffset(dY11, dY31, 2, 30),
                            midPointMinusOffset(dX21, dX41, 2, 0), midPointMinusOffset(dY21, dY41, 2, 30), cornerPaint);
                    canvas.drawLine(midPointMinusOffset(dX11, dX21, 2, 30), midPointPlusOffset(dY11, dY21, 2, 0),
                            midPointPlusOffset(dX31, dX41, 2, 30), midPointMinusOffset(dY31, dY41, 2, 0), cornerPaint);
                } else if ((rotationValues2 >= 310 && rotationValues2 <= 315) || (rotationValues2 <= 320 && rotationValues2 >= 315)) {
                    canvas.drawLine(midPointMinusOffset(dX11, dX31, 2, 30), midPointPlusOffset(dY11, dY31, 2, 30),
                            midPointPlusOffset(dX21, dX41, 2, 30), midPointMinusOffset(dY21, dY41, 2, 30), cornerPaint);
                    canvas.drawLine(midPointMinusOffset(dX11, dX21, 2, 30), midPointMinusOffset(dY11, dY21, 2, 30),
                            midPointPlusOffset(dX31, dX41, 2, 30), midPointPlusOffset(dY31, dY41, 2, 30), cornerPaint);
                } else if (rotationValues2 >= 355 && rotationValues2 <= 360) {
                    // The 355..359 window repeats the near-0° drawing.
                    canvas.drawLine(midPointMinusOffset(dX11, dX31, 2, 30), midPointMinusOffset(dY11, dY31, 2, 0),
                            midPointPlusOffset(dX21, dX41, 2, 30), midPointPlusOffset(dY21, dY41, 2, 0), cornerPaint);
                    canvas.drawLine(midPointMinusOffset(dX11, dX21, 2, 0), midPointMinusOffset(dY11, dY21, 2, 30),
                            midPointPlusOffset(dX31, dX41, 2, 0), midPointPlusOffset(dY31, dY41, 2, 30), cornerPaint);
                }
            }
            // Red centre cross plus 11 dashed lines on each axis, edges included; a 1080 px wide
            // canvas gives vertical lines every 108 px.
            if (moved) {
                Log.e("StickerView", "Show Grid");
                canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, centerLinePaint);
                canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), centerLinePaint);

                /* draw vertical grid*/
                float xAxis = canvas.getWidth() / 10.0f;
                for (int i = 0; i <= 10; i++) {
                    canvas.drawLine(i * xAxis, 0, i * xAxis, canvas.getHeight(), gridPaint);
                }

                /* draw horizontal grid*/
                float yAxis = canvas.getHeight() / 10.0f;
                for (int i = 0; i <= 10; i++) {
                    canvas.drawLine(0, i * yAxis, canvas.getWidth(), i * yAxis, gridPaint);
                }
            }

            if (showBorder) {
                canvas.drawLine(dX, dY, dX2, dY2, borderPaint);
                canvas.drawLine(dX, dY, dX3, dY3, borderPaint);
                canvas.drawLine(dX2, dY2, dX4, dY4, borderPaint);
                canvas.drawLine(dX4, dY4, dX3, dY3, borderPaint);
            }
            if (showIcons && !isLocked()) {
                // Angle of the edge from corner 3 to corner 4, used to turn the icons with the
                // sticker.
                float rotation = calculateAngle(dX4, dY4, dX3, dY3);
                for (int i = 0; i < icons.size(); i++) {
                    StickerIcon icon = icons.get(i);
                    if (icon == null) throw null;
                    // Every icon is positioned at corner 1.
                    updateIconPosition(icon, dX, dY, rotation);
                    // Transparent paint handed to the icon's own draw.
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(0);
                    icon.draw(canvas, paint);
                }
            }
        }
    }

    /**
     * Angle in degrees of the vector from (x2,y2) to (x,y), from -180 to 180. Screen y grows
     * downward, so positive angles turn clockwise; (10,10) relative to (0,0) gives 45.
     */
    public float calculateAngle(float x, float y, float x2, float y2) {
        double x3 = x - x2;
        double y3 = y - y2;
        return (float) Math.toDegrees(Math.atan2(y3, x3));
    }

    /**
     * calculate the angle between the pinch
     *
     * @param motionEvent the motion event to use for the operation of pinch
     * @return the angle will be calculated
     */
    public float getPinchAngle(MotionEvent motionEvent) {
        // A single pointer gives 0; otherwise this is the angle from pointer 1 to pointer 0.
        if (motionEvent == null || motionEvent.getPointerCount() < 2) {
            return 0.0f;
        }
        return calculateAngle(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
    }

    /**
     * Rotates the icon about its own centre, then translates so that centre lands on (x,y).
     * Example: a 40x40 icon placed at (100,100) rotates about (20,20) and moves by (80,80).
     */
    public void updateIconPosition(StickerIcon icon, float x, float y, float rotation) {
        icon.x = x;
        icon.y = y;
        icon.matrix.reset();
        float w = icon.getWidth() / 2;
        float h = icon.getHeight() / 2;
        icon.matrix.postRotate(rotation, w, h);
        icon.matrix.postTranslate(x - w, y - h);
    }

    /**
     * Returns the live list; changes made by the caller alter what is drawn and hit-tested.
     */
    public List<Sticker> getAllSticker() {
        Log.e("StickerView", "TEXT SIZE : " + stickers.size());
        return (stickers);
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public List<StickerIcon> getIcons() {
        return icons;
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        // The view holds no listener, so this returns null.
        return null;
    }

    /**
     * Builds "#" plus six characters picked from the hex digit string. Math.round(nextFloat()*15)
     * gives an index from 0 to 15; for example 0.7 becomes 10.5, which rounds to 11, giving B.
     * Indices 0 and 15 come up half as often as the others.
     */
    public String getRandomColor() {
        Random random = new Random();
        String[] hexValues = "0123456789ABCDEF".split("");
        String randomColor = "#";
        for (int i = 0; i < 6; i++) {
            int j = Math.round(random.nextFloat() * 15);
            randomColor = randomColor + hexValues[j];
        }
        return randomColor;
    }

    @Override
    public float getScaleX() {
        // Example: baseWidth 540 with a current width of 1080 reports a scale of 2.
        if (this.baseWidth == 0) {
            return super.getScaleX();
        }
        float width = getWidth();
        Log.e("StickerView", "ScaleX : " + (width / this.baseWidth));
        return width / this.baseWidth;
    }

    @Override
    public float getScaleY() {
        if (this.baseHeight == 0) {
            return super.getScaleY();
        }
        float height = getHeight();
        Log.e("StickerView", "ScaleY : " + (height / this.baseHeight));
        return height / this.baseHeight;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public int getStickerType() {
        return stickerType;
    }

    /**
     * Circle hit test around each icon's centre, with radius half the icon width, measured from
     * downX/downY. Centres come from the last dispatchDraw, and the first icon in list order wins.
     */
    public StickerIcon findTouchedIcon() {
        for (StickerIcon icon : icons) {
            float dx = icon.x - downX;
            float dy = icon.y - downY;
            if ((dy * dy) + (dx * dx) <= Math.pow(icon.getWidth() / 2.0f, 2.0d)) {
                return icon;
            }
        }
        return null;
    }

    public Sticker findStickerAtTouch() {
        // Searches from the end so the topmost drawn sticker wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isPointInSticker(stickers.get(i), downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Rotates the sticker's on-screen corners and the touch point by minus the sticker's rotation
     * about the origin. The sticker then lines up with the axes, so a plain box test decides the
     * hit. It works in the sticker's own buffers and overwrites touchPoint.
     */
    public boolean isPointInSticker(Sticker sticker, float x, float y) {
        float[] touch = touchPoint;
        touch[0] = x;
        touch[1] = y;
        if (sticker == null) throw null;
        Matrix matrix = new Matrix();
        matrix.setRotate(-sticker.getRotation());
        sticker.computeCorners(sticker.points);
        sticker.matrix.mapPoints(sticker.mapped, sticker.points);
        matrix.mapPoints(sticker.corners, sticker.mapped);
        matrix.mapPoints(sticker.touchPoints, touch);
        RectF rectF = sticker.boundingRect;
        float[] corners = sticker.corners;
        // Starts inverted so the first corner sets all four sides.
        rectF.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // i walks the y indices 1, 3, 5 and 7, with each x at i-1.
        for (int i = 1; i < corners.length; i += 2) {
            // Corners are rounded to 0.1 px before forming the box; 99.96 becomes 100.0.
            float roundedX = Math.round(corners[i - 1] * 10.0f) / 10.0f;
            float roundedY = Math.round(corners[i] * 10.0f) / 10.0f;
            float left = rectF.left;
            rectF.left = roundedX < left ? roundedX : left;
            float top = rectF.top;
            rectF.top = roundedY < top ? roundedY : top;
            float right = rectF.right;
            if (!(roundedX > right)) {
                roundedX = right;
            }
            rectF.right = roundedX;
            float bottom = rectF.bottom;
            rectF.bottom = !(roundedY > bottom) ? bottom : roundedY;
        }
        rectF.sort();
        // RectF.contains includes the left and top edges but not the right and bottom.
        return sticker.boundingRect.contains(sticker.touchPoints[0], sticker.touchPoints[1]);
    }

    public boolean isLocked() {
        // No selection counts as unlocked; a hidden sticker counts as locked.
        return currentSticker != null && (currentSticker.locked || !currentSticker.visible);
    }

    /**
     * Scales the current sticker up by one percent around its midpoint.
     */
    public void scaleCurrentStickerUp() {
        // Refreshes midPoint first so the pivot follows the sticker's current centre; each call
        // compounds on the last.
        this.getMidPoint();
        if (isLocked()) {
            return;
        }
        if (currentSticker != null) {
            workMatrix.set(currentSticker.matrix);
            workMatrix.postScale(1.01f, 1.01f, midPoint.x, midPoint.y);
            currentSticker.matrix.set(workMatrix);
            invalidate();
        }
    }

    /**
     * Moves the sticker by a share of the free space, which is the view size minus the sticker's
     * unscaled size. Example: a 1080 px view and a 200 px sticker leave 880, so LEFT gives 220,
     * RIGHT gives 660 and neither gives 440. Before layout the width is 0 and the offsets come out
     * negative.
     */
    public void positionSticker(Sticker sticker, int align) {
        float widthReal = getWidth();
        float heightReal = getHeight();
        Log.i("StickerView", "width: " + widthReal + "\theight: " + heightReal);
        Log.i("StickerView", "obCShapeSticker width: " + sticker.getWidth() + "\theight: " + sticker.getHeight());
        float offsetX = widthReal - sticker.getWidth();
        float offsetY = heightReal - sticker.getHeight();

        if ((align & POSITION_TOP) > 0) {
            offsetY /= 4;
        } else if ((align & POSITION_BOTTOM) > 0) {
            offsetY *= 3;
            offsetY /= 4;
        } else {
            offsetY /= 2;
        }

        if ((align & POSITION_LEFT) > 0) {
            offsetX /= 4;
        } else if ((align & POSITION_RIGHT) > 0) {
            offsetX *= 3;
            offsetX /= 4;
        } else {
            offsetX /= 2;
        }
        Log.i("StickerView", "(After) offsetX: " + offsetX + "\toffsetY: " + offsetY);
        sticker.matrix.postTranslate(offsetX, offsetY);
    }

    public void applyStickerColor(Sticker sticker, int color) {
        // Only drawable stickers with colorEnabled react. The one sentinel value clears the filter
        // and leaves the stored colour unchanged; any other value is stored and multiplied into
        // the drawable's pixels.
        if ((sticker instanceof DrawableSticker) && sticker.colorEnabled) {
            if (color != -9714276) {
                sticker.color = color;
                Log.e("StickerView", "updateSticker Color : " + String.format("#%06X", (0xFFFFFF & color)));
                ((DrawableSticker) sticker).drawable.setColorFilter(
                        new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            } else {
                Log.e("StickerView", "Getting default color.");
                ((DrawableSticker) sticker).drawable.clearColorFilter();
            }
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the current sticker locked or hidden, interception falls back to FrameLayout, even
        // for touches on other stickers.
        if (isLocked()) {
            return super.onInterceptTouchEvent(event);
        }
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(event);
        }
        // Stored before the hit tests, because both read downX/downY. Intercepting only on a down
        // that hits an icon or a sticker leaves other touches to the children.
        downX = event.getX();
        downY = event.getY();
        return findTouchedIcon() != null || findStickerAtTouch() != null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recorded only when layout reports a change.
        if (changed) {
            layoutBounds.left = (float) left;
            layoutBounds.top = (float) top;
            layoutBounds.right = (float) right;
            layoutBounds.bottom = (float) bottom;
        }
        Log.i("StickerView", "onLayout() ->" + layoutBounds);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("StickerView", "onSizeChanged()");
        // Stickers keep their matrices; each non-null sticker only triggers a redraw request.
        for (int index = 0; index < this.stickers.size(); index++) {
            Sticker sticker = this.stickers.get(index);
            if (sticker != null) {
                getWidth();
                getHeight();
                sticker.getWidth();
                sticker.getHeight();
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            // Clears the overlay flags, defaults to drag and records the down point with distance
            // and angle from the current midpoint. An icon hit takes precedence and keeps the
            // previous selection; otherwise the selection becomes whatever sticker lies under the
            // finger, possibly none.
            case MotionEvent.ACTION_DOWN:
                moved = false;
                rotationSnapped = false;
                actionMode = ACTION_MODE_DRAG;
                downX = event.getX();
                downY = event.getY();
                midPoint = getMidPoint();
                initialDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
                initialAngle = calculateAngle(midPoint.x, midPoint.y, downX, downY);
                touchedIcon = findTouchedIcon();
                if (touchedIcon != null) {
                    actionMode = ICON_PRESSED;
                } else {
                    currentSticker = findStickerAtTouch();
                }
                if (currentSticker != null) {
                    // Baseline that every later move rebuilds from.
                    savedMatrix.set(currentSticker.matrix);
                    if (bringToFrontCurrentSticker) {
                        // Remove then add puts the sticker at the end of the list: drawn last, hit
                        // first.
                        stickers.remove(currentSticker);
                        stickers.add(currentSticker);
                    }
                }
                if (touchedIcon == null && currentSticker == null) {
                    // Returning false for a down means the rest of this gesture is not delivered
                    // to this view.
                    return false;
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (isLocked()) {
                    break;
                }
                // The zoom baseline becomes the distance and angle between the first two fingers,
                // pivoting at the point between them.
                initialDistance = getPinchDistance(event);
                initialAngle = getPinchAngle(event);

                if (event.getPointerCount() < 2) {
                    midPoint.set(0, 0);
                } else {
                    float xPinchPosition = (event.getX(0) + event.getX(1)) / 2;
                    float yPinchPosition = (event.getY(0) + event.getY(1)) / 2;
                    midPoint.set(xPinchPosition, yPinchPosition);
                }

                // Zoom starts only if the second finger lands inside the current sticker and the
                // first down was not on an icon. Otherwise the mode stays as it was.
                if (currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1)) &&
                        findTouchedIcon() == null) {
                    actionMode = ACTION_MODE_ZOOM_WITH_TWO_FINGER;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isLocked()) {
                    break;
                }
                // The flags are cleared each move, so guides and grid reflect only this event's
                // result.
                moved = false;
                rotationSnapped = false;
                switch (actionMode) {
                    case ACTION_MODE_DRAG:
                        if (currentSticker != null) {

                            // The offset is measured from the down point and applied to the saved
                            // baseline. A finger moving from (100,100) to (130,90) translates by
                            // (30,-10).
                            workMatrix.set(savedMatrix);
                            workMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                            currentSticker.matrix.set(workMatrix);

                            Log.e("StickerView", " Center X : " + centerPoint.x + " Center Y : " + centerPoint.y);

                            moved = true;
                        }
                        break;
                    case ACTION_MODE_ZOOM_WITH_TWO_FINGER:
                        if (currentSticker != null) {
                            float newDistance = getPinchDistance(event);
                            float newAngle = getPinchAngle(event);
                            workMatrix.set(savedMatrix);
                            // Scales by the ratio of pinch distances, so 300 over 200 gives 1.5.
                            // It then rotates by the change in pinch angle, both about the finger
                            // midpoint.
                            workMatrix.postScale(newDistance / initialDistance, newDistance / initialDistance, midPoint.x, midPoint.y);
                            workMatrix.postRotate(newAngle - initialAngle, midPoint.x, midPoint.y);

                            // Angles are folded into 0..359 as in dispatchDraw. Inside a window of
                            // ±5° around a multiple of 45, the matrix is rotated onto that
                            // multiple, e.g. 43° turns by +2 to reach 45.
                            float newRotationAngle = currentSticker.getAngle(workMatrix);
                            float newRawAngle = currentSticker.getAngle(workMatrix);
                            if (newRotationAngle < 0) {
                                newRotationAngle = 360 - Math.abs(newRotationAngle);
                            }
                            // snap the rotation to the nearest multiple of 45 degrees
                            if (newRotationAngle >= 0 && newRotationAngle <= 5) {
                                rotationSnapped = true;
                                workMatrix.postRotate((0 - newRotationAngle), midPoint.x, midPoint.y);
                            } else if ((newRotationAngle >= 40 && newRotationAngle <= 45) || (newRotationAngle <= 50 && newRotationAngle >= 45)) {
                                rotationSnapped = true;
                                workMatrix.postRotate((45 - newRotationAngle), midPoint.x, midPoint.y);
                            } else if ((newRotationAngle >= 85 && newRotationAngle <= 90) || (newRotationAngle <= 95 && newRotationAngle >= 90)) {
                                rotationSnapped = true;
                                workMatrix.postRotate((90 - newRotationAngle), midPoint.x, midPoint.y);
                            } else if ((newRotationAngle >= 130 && newRotationAngle <= 135) || (newRotationAngle <= 140 && newRotationAngle >= 135)) {
                                rotationSnapped = true;
                                workMatrix.postRotate((135 - newRotationAngle), midPoint.x, midPoint.y);
                            } else if ((newRotationAngle >= 175 && newRotationAngle <= 180) || (newRotationAngle <= 185 && newRotationAngle >= 180)) {
                                rotationSnapped = true;
                                workMatrix.postRotate((180 - newRotationAngle), midPoint.x, midPoint.y);
                            } else if ((newRotationAngle >= 220 && newRotationAngle <= 225) || (newRotationAngle <= 230 && newRotationAngle >= 225)) {
                                rotationSnapped = true;
                                // The windows past 180° use the raw negative angle. Raw -137 (223
                                // after folding) gives 0-(135-137) = +2, which lands on -135, i.e.
                                // 225.
                                workMatrix.postRotate((0 - (135 - Math.abs(newRawAngle))), midPoint.x, midPoint.y);
                            } else if ((newRotationAngle >= 265 && newRotationAngle <= 270) || (newRotationAngle <= 275 && newRotationAngle >= 270)) {
                                rotationSnapped = true;
                                // Raw -88 (272 after folding) turns by -2 to reach -90, i.e. 270.
                                workMatrix.postRotate((0 - (90 - Math.abs(newRawAngle))), midPoint.x, midPoint.y);
                            } else if ((newRotationAngle >= 310 && newRotationAngle <= 315) || (newRotationAngle <= 320 && newRotationAngle >= 315)) {
                                rotationSnapped = true;
                                // Raw -43 (317 after folding) turns by -2 to reach -45, i.e. 315.
                                workMatrix.postRotate((0 - (45 - Math.abs(newRawAngle))), midPoint.x, midPoint.y);
                            } else if (newRotationAngle >= 355 && newRotationAngle <= 360) {
                                rotationSnapped = true;
                                // Raw -3 (357 after folding) turns by +3 to reach 0.
                                workMatrix.postRotate((0 - (0 - Math.abs(newRawAngle))), midPoint.x, midPoint.y);
                            } else {
                                // Outside every window the pinch rotation stands as it is.
                                rotationSnapped = false;
                            }

                            currentSticker.matrix.set(workMatrix);
                        }
                        break;
                    case ICON_PRESSED:
                        break;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Clearing the flags removes the grid and guides at the next draw.
                moved = false;
                rotationSnapped = false;
                long currentTime = SystemClock.uptimeMillis();
                if (actionMode == ICON_PRESSED && touchedIcon != null) {
                }
                // A finger that stayed within touch slop on both axes counts as a click on the
                // sticker.
                if (actionMode == ACTION_MODE_DRAG && Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop && currentSticker != null) {
                    actionMode = STICKER_CLICKED;
                }
                if (actionMode == ACTION_MODE_DRAG && currentSticker != null && !isLocked()) {
                }
                // Every ACTION_UP ends in NONE, whatever mode the gesture reached.
                actionMode = ACTION_MODE_NONE;
                lastClickTime = currentTime;

                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (!isLocked()) {
                    // Lifting one finger of a pinch drops to NONE, so the remaining finger no
                    // longer zooms or drags until a new down.
                    actionMode = ACTION_MODE_NONE;
                }
                break;
        }
        // Every event except a down that missed is consumed.
        return true;
    }

    /**
     * Selects the first sticker whose id matches and logs once for each non-matching sticker
     * checked before it. With no match the selection is left unchanged.
     */
    public void setCurrentSticker(int code) {
        List<Sticker> obCShapeStickers = stickers;
        if (obCShapeStickers != null) {
            for (Sticker sticker : obCShapeStickers) {
                if (sticker.id == code) {
                    currentSticker = sticker;
                    invalidate();
                    return;
                } else {
                    Log.d("StickerView", "the obCShapeSticker is not in this StickerView");
                }
            }
        }
    }

    public void setIcons(List<StickerIcon> list) {
        // Copies the entries into the view's own list, so later changes to the argument have no
        // effect.
        icons.clear();
        icons.addAll(list);
        invalidate();
    }

    public void setStickerType(int type) {
        // Affects only stickers added afterwards.
        this.stickerType = type;
    }

    /**
     * Hidden stickers get alpha 0. Visible ones map opacity 0..100 onto alpha 0..255, so 50 gives
     * 127.5, which rounds to 128.
     */
    public void setStickerVisibility(Sticker sticker) {
        if (sticker != null && sticker instanceof DrawableSticker) {
            if (!sticker.visible) {
                ((DrawableSticker) sticker).drawable.setAlpha(0);
            } else {
                Log.i("StickerView", "setStickerVisibility: Opacity " + ((DrawableSticker) sticker).getOpacity());
                ((DrawableSticker) sticker).drawable.setAlpha(
                        (int) Math.round(((double) ((DrawableSticker) sticker).getOpacity()) * 2.55d));
            }
            invalidate();
        }
    }

    /**
     * Accepts a name and does nothing with it.
     */
    public void setUniqueName(String name) {
    }

    // point between two coordinates, shifted forward by the offset
    private static float midPointPlusOffset(float start, float end, float divisor, float offset) {
        // With divisor 2 this is the midpoint plus offset; 100 and 300 with offset 30 give 230.
        return start + ((end - start) / divisor) + offset;
    }

    // point between two coordinates, shifted back by the offset
    private static float midPointMinusOffset(float start, float end, float divisor, float offset) {
        // With divisor 2 this is the midpoint minus offset; 100 and 300 with offset 30 give 170.
        return start + ((end - start) / divisor) - offset;
    }

    /**
     * Declares no methods; it is only the result type of getOnStickerOperationListener.
     */
    public interface OnStickerOperationListener {
    }
}
