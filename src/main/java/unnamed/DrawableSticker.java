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

    // Other names the design loaders write these values under; a value set here (not null)
    // replaces imagePath, visible, colorEnabled, color or locked when the sticker goes on a layer.
    public String path;
    public Boolean stickerVisible;
    public Boolean colorChange;
    public Boolean colorChangeable;
    public Boolean colorChangeEnabled;
    public Integer tintColor;
    public Integer stickerColor;
    public Boolean isLocked;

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
     * Keeps the colour, and tints the drawable with it when colour change is enabled for the
     * sticker; NO_COLOR clears the tint.
     */
    public void setColor(int color) {
        this.color = color;
        if (!colorEnabled) {
            return;
        }
        if (color == NO_COLOR) {
            drawable.clearColorFilter();
        } else {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Moves the values written under the other names into the sticker's own fields, then applies
     * the opacity and tint. Called by the layer that takes the sticker.
     */
    public void applyFieldAliases() {
        if (path != null) {
            imagePath = path;
        }
        if (stickerVisible != null) {
            visible = stickerVisible;
        }
        if (colorChange != null) {
            colorEnabled = colorChange;
        }
        if (colorChangeable != null) {
            colorEnabled = colorChangeable;
        }
        if (colorChangeEnabled != null) {
            colorEnabled = colorChangeEnabled;
        }
        if (tintColor != null) {
            color = tintColor;
        }
        if (stickerColor != null) {
            color = stickerColor;
        }
        if (isLocked != null) {
            locked = isLocked;
        }
        path = null;
        stickerVisible = null;
        colorChange = null;
        colorChangeable = null;
        colorChangeEnabled = null;
        tintColor = null;
        stickerColor = null;
        isLocked = null;
        setOpacity(opacity);
        setColor(color);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPath(String path) {
        this.imagePath = path;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setStickerVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setColorChange(Boolean colorEnabled) {
        this.colorEnabled = colorEnabled;
    }

    public void setColorChangeable(boolean colorEnabled) {
        this.colorEnabled = colorEnabled;
    }

    public void setColorChangeEnabled(Boolean colorEnabled) {
        this.colorEnabled = colorEnabled;
    }

    public void setStickerColor(int color) {
        setColor(color);
    }

    public void setTint(int color) {
        setStickerColor(color);
    }
}
