/*
 * Keeps raw shadow sizes (even pixels) apart from drawn sizes (scaled and inset), and rebuilds its
 * geometry lazily. Setters, bounds changes and state changes only set dirty, and the next draw
 * recomputes the card rectangle, the shared corner path and the gradients. A draw paints the
 * shadow first, shifted down, then the card face through the static roundRectHelper, which must be
 * set before the first draw. getPadding reserves room from the raw maximum size, so content sits
 * inside the largest shadow.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.logodesigner.iconmaker.R;

/**
 * Card background for CardViewRoundRectDelegate: a rounded rectangle in the background colour with
 * a shadow drawn around it (gradient corners and edges). The shadow below is 1.5 times the one on
 * the sides, and the content padding keeps room for the largest shadow.
 */
public class ShadowRoundRectDrawable extends Drawable {
    /**
     * (1 - COS_45) × radius, about 0.29 × radius, is how far the arc's 45° point lies in from the
     * square corner on each axis; padding adds it so content clears the curve.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45));
    /**
     * Applied to vertical padding, the card's top and bottom inset and the drawn shadow width;
     * horizontal padding uses the raw size.
     */
    public static final float SHADOW_MULTIPLIER = 1.5f;

    /**
     * Draws the card's rounded rectangle; set by CardViewRoundRectDelegate.initStatic.
     */
    public static RoundRectHelper roundRectHelper;

    /**
     * Added to both drawn sizes and to the corner inset in drawShadow.
     */
    public final int insetShadow;
    public final Paint paint;
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    public final RectF cardBounds;
    public final int shadowStartColor;
    public final int shadowEndColor;
    public float cornerRadius;
    public Path cornerShadowPath;
    public float maxShadowSize;
    public float rawMaxShadowSize;
    public float shadowSize;
    public float rawShadowSize;
    public ColorStateList backgroundColor;
    /**
     * Starts true so the first draw builds cornerShadowPath, which is null until then.
     */
    public boolean dirty = true;
    public boolean addPaddingForCorners = true;

    public ShadowRoundRectDrawable(Resources resources, ColorStateList backgroundColor, float radius,
                                   float shadowSize, float maxShadowSize) {
        shadowStartColor = resources.getColor(R.color.cardview_shadow_start_color);
        shadowEndColor = resources.getColor(R.color.cardview_shadow_end_color);
        insetShadow = resources.getDimensionPixelSize(R.dimen.cardview_compat_inset_shadow);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        setBackgroundColor(backgroundColor);
        cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        // Rounds to whole pixels: 7.6 becomes 8.
        cornerRadius = (int) (radius + .5f);
        cardBounds = new RectF();
        // Copies the fill style and flags from cornerShadowPaint, then turns anti-aliasing off for
        // the straight strips.
        edgeShadowPaint = new Paint(cornerShadowPaint);
        edgeShadowPaint.setAntiAlias(false);
        // Runs after insetShadow is read, because the drawn sizes add it.
        setShadowSize(shadowSize, maxShadowSize);
    }

    /**
     * A null colour is drawn transparent.
     */
    public void setBackgroundColor(ColorStateList color) {
        // A null colour becomes transparent, so paint and onStateChange always have a
        // ColorStateList to read.
        backgroundColor = (color == null) ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        paint.setColor(backgroundColor.getColorForState(getState(), backgroundColor.getDefaultColor()));
    }

    /**
     * Both sizes are rounded to an even number of pixels, and the shadow is clipped to the maximum.
     */
    public void setShadowSize(float shadowSize, float maxShadowSize) {
        if (shadowSize < 0f) {
            throw new IllegalArgumentException("Invalid shadow size " + shadowSize + ". Must be >= 0");
        }
        if (maxShadowSize < 0f) {
            throw new IllegalArgumentException("Invalid max shadow size " + maxShadowSize + ". Must be >= 0");
        }
        shadowSize = toEven(shadowSize);
        maxShadowSize = toEven(maxShadowSize);
        // Clipping happens after rounding: (7, 4) becomes (6, 4) and then (4, 4).
        if (shadowSize > maxShadowSize) {
            shadowSize = maxShadowSize;
        }
        // The raw fields start at 0, so a first call with (0, 0) returns here and the drawn sizes
        // stay 0, without insetShadow.
        if (rawShadowSize == shadowSize && rawMaxShadowSize == maxShadowSize) {
            return;
        }
        rawShadowSize = shadowSize;
        rawMaxShadowSize = maxShadowSize;
        // With raw 4 and insetShadow 1, the drawn size is (int)(4 × 1.5 + 1 + .5) = 7.
        this.shadowSize = (int) (shadowSize * SHADOW_MULTIPLIER + insetShadow + .5f);
        this.maxShadowSize = maxShadowSize + insetShadow;
        dirty = true;
        invalidateSelf();
    }

    /**
     * Rounds to the nearest integer, then drops an odd result by one: 3.4 → 2, 4.6 → 4, 5.5 → 6.
     */
    public static int toEven(float value) {
        int i = (int) (value + .5f);
        if (i % 2 == 1) {
            return i - 1;
        }
        return i;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Ceil keeps the padding from falling short: with raw max 4 and radius 8, vertical is 6 +
        // 2.34 → 9 and horizontal is 4 + 2.34 → 7.
        int vOffset = (int) Math.ceil(calculateVerticalPadding(rawMaxShadowSize, cornerRadius, addPaddingForCorners));
        int hOffset = (int) Math.ceil(calculateHorizontalPadding(rawMaxShadowSize, cornerRadius, addPaddingForCorners));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only marks the geometry stale; cardBounds is recomputed on the next draw.
        dirty = true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        final int newColor = backgroundColor.getColorForState(stateSet, backgroundColor.getDefaultColor());
        // Returns false for an unchanged colour, so no redraw is requested.
        if (paint.getColor() == newColor) {
            return false;
        }
        paint.setColor(newColor);
        dirty = true;
        invalidateSelf();
        return true;
    }

    @Override
    public boolean isStateful() {
        return (backgroundColor != null && backgroundColor.isStateful()) || super.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha reaches the face and both shadow paints, while the colour filter below reaches
        // only the face.
        paint.setAlpha(alpha);
        cornerShadowPaint.setAlpha(alpha);
        edgeShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // The shadow gradients and the rounded corners leave see-through pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            buildComponents(getBounds());
            dirty = false;
        }
        // The shadow is moved down by half its size, so more of it shows below the card.
        canvas.translate(0, rawShadowSize / 2);
        drawShadow(canvas);
        // Translating back keeps the card face unshifted; only the shadow moves down by half the
        // raw size.
        canvas.translate(0, -rawShadowSize / 2);
        roundRectHelper.drawRoundRect(canvas, cardBounds, cornerRadius, paint);
    }

    /**
     * One corner path and one edge strip, drawn four times with the canvas turned to each corner.
     */
    public void drawShadow(Canvas canvas) {
        // In each corner's turned frame, the edge strip spans from -cornerRadius outward to
        // -cornerRadius - shadowSize.
        final float edgeShadowTop = -cornerRadius - shadowSize;
        // Each corner centre sits radius + insetShadow + half the raw shadow in from cardBounds,
        // so the shadow band begins inside the card edge.
        final float inset = cornerRadius + insetShadow + rawShadowSize / 2;
        // A card too small for straight edges between its corners gets corner shadows only.
        final boolean drawHorizontalEdges = cardBounds.width() - 2 * inset > 0;
        final boolean drawVerticalEdges = cardBounds.height() - 2 * inset > 0;
        int saved = canvas.save();
        // Top-left corner, unrotated, drawing the top edge.
        canvas.translate(cardBounds.left + inset, cardBounds.top + inset);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.width() - 2 * inset, -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        saved = canvas.save();
        canvas.translate(cardBounds.right - inset, cardBounds.bottom - inset);
        // Bottom-right corner turned 180° draws the bottom edge; unlike the other three, its strip
        // runs shadowSize further toward the card centre.
        canvas.rotate(180f);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.width() - 2 * inset, -cornerRadius + shadowSize, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        saved = canvas.save();
        canvas.translate(cardBounds.left + inset, cardBounds.bottom - inset);
        // Bottom-left corner turned 270° draws the left edge, whose length comes from the height.
        canvas.rotate(270f);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.height() - 2 * inset, -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        saved = canvas.save();
        canvas.translate(cardBounds.right - inset, cardBounds.top + inset);
        // Top-right corner turned 90° draws the right edge.
        canvas.rotate(90f);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.height() - 2 * inset, -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
    }

    public void buildShadowCorners() {
        // The corner is built around the origin: the inner square spans the radius, and the outer
        // one is grown by shadowSize on each side.
        RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowSize, -shadowSize);
        if (cornerShadowPath == null) {
            cornerShadowPath = new Path();
        } else {
            cornerShadowPath.reset();
        }
        // The path is a quarter ring: out from (-r, 0) to the outer arc, around to the top, and
        // back along the inner arc.
        cornerShadowPath.setFillType(Path.FillType.EVEN_ODD);
        cornerShadowPath.moveTo(-cornerRadius, 0);
        cornerShadowPath.rLineTo(-shadowSize, 0);
        cornerShadowPath.arcTo(outerBounds, 180f, 90f, false);
        cornerShadowPath.arcTo(innerBounds, 270f, -90f, false);
        cornerShadowPath.close();
        // The gradient keeps the start colour up to the card edge, then fades to the end colour;
        // for r = 8 and s = 7 it fades from 8/15 ≈ 0.53 onward.
        float startRatio = cornerRadius / (cornerRadius + shadowSize);
        cornerShadowPaint.setShader(new RadialGradient(0, 0, cornerRadius + shadowSize,
                new int[]{shadowStartColor, shadowStartColor, shadowEndColor},
                new float[]{0f, startRatio, 1f}, Shader.TileMode.CLAMP));
        // Runs from -r + s to -r - s, with its midpoint 0.5 at -r, so the straight edges fade from
        // the card edge like the corners.
        edgeShadowPaint.setShader(new LinearGradient(0, -cornerRadius + shadowSize, 0, -cornerRadius - shadowSize,
                new int[]{shadowStartColor, shadowStartColor, shadowEndColor},
                new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
        edgeShadowPaint.setAntiAlias(false);
    }

    public void buildComponents(Rect bounds) {
        // Insets the card by raw max on the sides and 1.5 × raw max at top and bottom; bounds (0,
        // 0, 100, 100) with raw max 4 give (4, 6, 96, 94).
        final float verticalOffset = rawMaxShadowSize * SHADOW_MULTIPLIER;
        cardBounds.set(bounds.left + rawMaxShadowSize, bounds.top + verticalOffset,
                bounds.right - rawMaxShadowSize, bounds.bottom - verticalOffset);
        buildShadowCorners();
    }

    /**
     * Draws the card face in cardBounds with the given radius and paint.
     */
    public interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }
}
