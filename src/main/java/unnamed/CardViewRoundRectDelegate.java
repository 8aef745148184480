/*
 * Gives a card a ShadowRoundRectDrawable background and then reads and writes that drawable's
 * shadow size, corner radius and color fields. Every method except initStatic fetches the drawable
 * back from the card, so initialize must run before any of them. Changes that affect size
 * (initialize, refreshDrawable, setMaxElevation and setRadius) end with updatePadding. That method
 * takes the drawable's padding and the computed minimum width and height and pushes them onto the
 * card. initStatic installs one static round-rect painter that every ShadowRoundRectDrawable uses,
 * and that painter shares this instance's cornerBounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;


public class CardViewRoundRectDelegate implements CardBackgroundImpl {
    /**
     * Scratch rect that the painter from initStatic reuses for every corner arc, so a draw call
     * does not allocate a new RectF.
     */
    public final RectF cornerBounds = new RectF();

    public final ShadowRoundRectDrawable getCardDrawable(CardHost card) {
        // Returns the drawable stored as the card background, so it returns null until initialize
        // has run.
        return ((ShadowRoundRectDrawable) card.getCardBackground());
    }

    @Override
    public float getElevation(CardHost card) {
        return this.getCardDrawable(card).rawShadowSize;
    }

    @Override
    public ColorStateList getBackgroundColor(CardHost card) {
        return this.getCardDrawable(card).backgroundColor;
    }

    @Override
    public float getMaxElevation(CardHost card) {
        return (this.getCardDrawable(card).rawMaxShadowSize);
    }

    @Override
    public float getRadius(CardHost card) {
        return this.getCardDrawable(card).cornerRadius;
    }

    @Override
    public float getMinimumHeight(CardHost card) {
        ShadowRoundRectDrawable drawableWrapper = this.getCardDrawable(card);
        float f = drawableWrapper.rawMaxShadowSize;
        // The vertical shadow counts 1.5 times the max shadow size. For example, rawMaxShadowSize
        // 4, insetShadow 1 and cornerRadius 8 give 2*(6+1)=14 plus 2*max(4, 3+9)=24, for 38.
        return 2f * (drawableWrapper.rawMaxShadowSize * 1.5f + drawableWrapper.insetShadow) + Math.max(f, f * 1.5f / 2f + (drawableWrapper.cornerRadius + drawableWrapper.insetShadow)) * 2f;
    }

    @Override
    public float getMinimumWidth(CardHost card) {
        ShadowRoundRectDrawable drawableWrapper = this.getCardDrawable(card);
        float f = drawableWrapper.rawMaxShadowSize;
        // Same as the height but without the 1.5 factor. With the same numbers: 2*(4+1)=10 plus
        // 2*max(4, 2+9)=22, for 32.
        return 2f * (drawableWrapper.rawMaxShadowSize + drawableWrapper.insetShadow) + Math.max(f, f / 2f + (drawableWrapper.cornerRadius + drawableWrapper.insetShadow)) * 2f;
    }

    @Override
    public void initialize(CardHost card, Context context, ColorStateList cardBackgroundColor, float radius, float cardElevation, float maxElevation) {
        ShadowRoundRectDrawable drawableWrapper = new ShadowRoundRectDrawable(context.getResources(), cardBackgroundColor, radius, cardElevation, maxElevation);
        CardHost iCardView = card;
        // The corner-overlap flag is copied in before the drawable becomes the background.
        // updatePadding runs last, so the card's minimum size and shadow padding come from the
        // fully configured drawable.
        drawableWrapper.addPaddingForCorners = iCardView.getPreventCornerOverlap();
        drawableWrapper.invalidateSelf();
        iCardView.setCardBackground(drawableWrapper);
        this.updatePadding(iCardView);
    }

    @Override
    public void initStatic() {
        // Draws the rounded rect as four corner arcs plus filling rectangles
        ShadowRoundRectDrawable.roundRectHelper = new ShadowRoundRectDrawable.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rectF, float radius, Paint paint) {
                // f3 and f4 are the horizontal and vertical distances between opposite corner
                // centers, each one pixel short of the size minus the diameter.
                float f2 = 2f * radius;
                float f3 = rectF.width() - f2 - 1f;
                float f4 = rectF.height() - f2 - 1f;
                // Below a radius of 1 no arcs or strips are drawn, and the middle band alone fills
                // the rect. With radius 0 it covers the whole rect.
                if (radius >= 1f) {
                    // Each arc is drawn at radius plus half a pixel, centered that far in from the
                    // corner.
                    float f5 = radius + 0.5f;
                    float f6 = -f5;
                    cornerBounds.set(f6, f6, f5, f5);
                    int save = canvas.save();
                    // The canvas moves to the top-left corner center and draws the 180 to 270
                    // degree quarter. Each later translate plus a 90 degree turn moves to the next
                    // corner clockwise, so the same cornerBounds and the same start angle serve
                    // all four corners.
                    canvas.translate(rectF.left + f5, rectF.top + f5);
                    canvas.drawArc(cornerBounds, 180f, 90f, true, paint);
                    canvas.translate(f3, 0f);
                    canvas.rotate(90f);
                    canvas.drawArc(cornerBounds, 180f, 90f, true, paint);
                    canvas.translate(f4, 0f);
                    canvas.rotate(90f);
                    canvas.drawArc(cornerBounds, 180f, 90f, true, paint);
                    canvas.translate(f3, 0f);
                    canvas.rotate(90f);
                    canvas.drawArc(cornerBounds, 180f, 90f, true, paint);
                    // Undoes the four translations and rotations before the straight strips are
                    // drawn in plain rect coordinates.
                    canvas.restoreToCount(save);
                    // Top strip between the two upper arcs, widened one pixel on each side so it
                    // overlaps them. The next line draws the matching bottom strip.
                    canvas.drawRect(-1f + (f5 + rectF.left), rectF.top, rectF.right - f5 + 1f, f5 + rectF.top, paint);
                    canvas.drawRect(-1f + (f5 + rectF.left), rectF.bottom - f5, rectF.right - f5 + 1f, rectF.bottom, paint);
                }
                // Full-width middle band from top plus radius to bottom minus radius, which joins
                // the top and bottom strips.
                canvas.drawRect(rectF.left, rectF.top + radius, rectF.right, rectF.bottom - radius, paint);
            }
        };
    }

    @Override
    public void refreshDrawable(CardHost card) {
        ShadowRoundRectDrawable drawableWrapper = this.getCardDrawable(card);
        CardHost iCardView = card;
        // Re-reads the corner-overlap flag from the card and then recomputes the padding, the same
        // steps initialize takes for a fresh drawable.
        drawableWrapper.addPaddingForCorners = iCardView.getPreventCornerOverlap();
        drawableWrapper.invalidateSelf();
        this.updatePadding(iCardView);
    }

    @Override
    public void setBackgroundColor(CardHost iCardView, ColorStateList color) {
        ShadowRoundRectDrawable drawableWrapper = this.getCardDrawable(iCardView);
        drawableWrapper.setBackgroundColor(color);
        drawableWrapper.invalidateSelf();
    }

    @Override
    public void setElevation(CardHost card, float elevation) {
        ShadowRoundRectDrawable drawableWrapper = this.getCardDrawable(card);
        // Keeps the current max shadow size. Unlike setMaxElevation, this path does not recompute
        // the padding.
        drawableWrapper.setShadowSize(elevation, drawableWrapper.rawMaxShadowSize);
    }

    @Override
    public void setMaxElevation(CardHost card, float maxElevation) {
        ShadowRoundRectDrawable drawableWrapper = this.getCardDrawable(card);
        drawableWrapper.setShadowSize(drawableWrapper.rawShadowSize, maxElevation);
        this.updatePadding(card);
    }

    @Override
    public void setPreventCornerOverlap(CardHost iCardView) {
    }

    @Override
    public void setRadius(CardHost iCardView, float f) {
        ShadowRoundRectDrawable drawableWrapper = this.getCardDrawable(iCardView);
        if (drawableWrapper == null) {
            throw null;
        } else if (f >= 0f) {
            // Rounds the radius to the nearest whole pixel: 3.4 becomes 3 and 3.5 becomes 4. The
            // drawable is marked dirty and redrawn only when the rounded value changes, but the
            // padding is recomputed either way.
            float f2 = (float)((int)(f + 0.5f));
            if (drawableWrapper.cornerRadius != f2) {
                drawableWrapper.cornerRadius = f2;
                drawableWrapper.dirty = true;
                drawableWrapper.invalidateSelf();
            }
            this.updatePadding(iCardView);
        } else {
            throw new IllegalArgumentException("Invalid radius " + f + ". Must be >= 0");
        }
    }

    @Override
    public void updatePadding(CardHost card) {
        Rect rect = new Rect();
        this.getCardDrawable(card).getPadding(rect);
        // Minimum sizes are rounded up, so 31.2 becomes 32 and the shadow is never clipped by a
        // fraction of a pixel.
        int ceil = (int)Math.ceil((double)this.getMinimumWidth(card));
        int ceil2 = (int)Math.ceil((double)this.getMinimumHeight(card));
        card.setMinWidthHeightInternal(ceil, ceil2);
        int i = rect.left;
        int j = rect.top;
        card.setShadowPadding(i, j, rect.right, rect.bottom);
    }

}
