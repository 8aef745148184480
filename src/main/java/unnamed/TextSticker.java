package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A sticker that shows text. Its size is the measured size of the text, in canvas units
 * (textPaint's size is in canvas units too); resizeText measures it again after a change to the
 * text or the paint.
 */
public class TextSticker extends Sticker {

    public final Context context;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public String text = "";
    public String fontName;
    /**
     * The element's letter spacing as stored; the paint gets it × 0.02 em.
     */
    public float letterSpacing;
    public float lineSpacing;
    public float lineSpacingBase = 1.0f;
    /**
     * Multiplier of the line height, 1 plus lineSpacing.
     */
    public float lineHeight = 1.0f;
    /**
     * The element's text size, in canvas units.
     */
    public float textSize;
    public int textStyle;
    public boolean isUnderline;
    /**
     * The same flag as the text tool writes it; the saved value is read from the paint, which both
     * writers set.
     */
    public boolean underline;
    /**
     * 1 left, 2 centre, 3 right.
     */
    public int textAlign = 2;
    public int textColor = Color.BLACK;
    public float shadowDistance;
    public int shadowColor = Color.BLACK;

    public Drawable drawable;
    public StaticLayout layout;
    public int width;
    public int height;

    public TextSticker(Context context) {
        this.context = context;
        textPaint.setColor(textColor);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * The drawable is a backdrop of the text's size.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void setDrawable(Drawable drawable, float width, float height) {
        setDrawable(drawable);
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    public void applyMatrix(Matrix m) {
        matrix.postConcat(m);
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        textPaint.setAlpha((int) Math.round(opacity * 2.55d));
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    /**
     * The shadow falls distance canvas units right and down, blurred by the same distance; 0
     * removes it.
     */
    public void setShadow(float distance, int color) {
        shadowDistance = distance;
        shadowColor = color;
        if (distance > 0) {
            textPaint.setShadowLayer(distance, distance, distance, color);
        } else {
            textPaint.clearShadowLayer();
        }
    }

    public void setTextAlign(int align) {
        textAlign = align;
        resizeText();
    }

    /**
     * Lays the text out again with the current paint and takes its size.
     */
    public void resizeText() {
        String s = text != null ? text : "";
        width = (int) Math.ceil(maxLineWidth(s));
        Layout.Alignment alignment = textAlign == 1 ? Layout.Alignment.ALIGN_NORMAL
                : textAlign == 3 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        layout = new StaticLayout(s, textPaint, Math.max(width, 1), alignment, lineHeight, 0f, false);
        height = layout.getHeight();
    }

    public void refresh() {
        resizeText();
    }

    private float maxLineWidth(String s) {
        float max = 0;
        for (String line : s.split("\n", -1)) {
            max = Math.max(max, textPaint.measureText(line));
        }
        return max;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            resizeText();
        }
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    public TextElement getTextElement() {
        return toTextElement(matrix);
    }

    public TextElement getTextJson() {
        return toTextElement(matrix);
    }

    /**
     * The element this sticker shows when placed by m. A scale in m goes into the size, so values
     * keep only the turn, flip and position, and xPos/yPos are the top left corner of the
     * unturned text.
     */
    public TextElement toTextElement(Matrix m) {
        TextElement element = new TextElement(id);
        float[] v = new float[9];
        m.getValues(v);
        float scale = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        if (scale == 0) {
            scale = 1;
        }
        float[] centre = {width / 2f, height / 2f};
        m.mapPoints(centre);
        element.setXPos(centre[0] - width * scale / 2f);
        element.setYPos(centre[1] - height * scale / 2f);
        element.setAngle((double) getAngle(m));
        Matrix unscaled = new Matrix(m);
        unscaled.preScale(1 / scale, 1 / scale);
        float[] values = new float[9];
        unscaled.getValues(values);
        element.setValues(values);
        // Made from the editor's sticker: its matrix is the place (the history and drafts restore it).
        element.setReEdited(true);
        element.setText(text);
        element.setSize(textSize * scale);
        element.setColor(String.format("#%06X", 0xFFFFFF & textColor));
        element.setOpacity(opacity);
        element.setFontName(fontName);
        element.setShadowColor(String.format("#%06X", 0xFFFFFF & shadowColor));
        element.setShadowDistance(shadowDistance);
        element.setTextAlign(textAlign);
        element.setLine_spacing(lineSpacing);
        element.setLatter_spacing(letterSpacing);
        element.setUnderline(textPaint.isUnderlineText());
        element.setTextStyle(textStyle);
        return element;
    }
}
