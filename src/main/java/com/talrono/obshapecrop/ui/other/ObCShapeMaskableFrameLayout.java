package com.talrono.obshapecrop.ui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import unnamed.MaskLayoutListener;

/**
 * The shape screen's background layer: its children (the colour, gradient or pattern background)
 * show only where the mask drawable (the shape) is opaque. A mask set before the first layout is
 * applied once the size is known (MaskLayoutListener).
 */
public class ObCShapeMaskableFrameLayout extends FrameLayout {
    public static final String TAG = "ObCShapeMaskableLayout";

    public Drawable maskSource;
    public Bitmap mask;
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ObCShapeMaskableFrameLayout(Context context) {
        this(context, null);
    }

    public ObCShapeMaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public static void log(ObCShapeMaskableFrameLayout layout, String message) {
        Log.d(TAG, message);
    }

    public void setMask(Drawable drawable) {
        maskSource = drawable;
        if (getWidth() > 0 && getHeight() > 0) {
            applyMask(createMask(drawable));
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new MaskLayoutListener(this, getViewTreeObserver()));
        }
    }

    /**
     * The drawable drawn at this layout's size; null while there is no drawable or no size.
     */
    public Bitmap createMask(Drawable drawable) {
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            log(this, "Can't create a mask: no drawable or no size");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void applyMask(Bitmap bitmap) {
        mask = bitmap;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A mask set while this layer was hidden (no size) is made at its first draw.
        if (mask == null && maskSource != null) {
            mask = createMask(maskSource);
        }
        if (mask == null || mask.isRecycled()) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
