package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable (a picture, a logo or an image sticker) at a given size. Without
 * a size it takes the drawable's intrinsic size.
 */
public class DrawableSticker extends Sticker {

    public Drawable drawable;
    public float width;
    public float height;
    public boolean selected;

    public DrawableSticker(Drawable drawable) {
        this(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public DrawableSticker(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return (int) width;
    }

    @Override
    public int getHeight() {
        return (int) height;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
        setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    /**
     * Tints the drawable when colour change is enabled for it; NO_COLOR clears the tint.
     */
    public void setColor(int color) {
        if (!colorEnabled) {
            return;
        }
        this.color = color;
        if (color == NO_COLOR) {
            drawable.clearColorFilter();
        } else {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setColorChange(Boolean colorEnabled) {
        this.colorEnabled = colorEnabled;
    }
}
