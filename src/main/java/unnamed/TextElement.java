/*
 * Models one text layer that Gson serializes. Only @Expose fields take part, under the names in
 * @SerializedName, and several keys differ from the field names. clone gives the copy its own
 * values array, while every other field stays shared or copied by value. setAllValues pulls
 * another element's state into this one through the setters and turns a NaN angle or shadow radius
 * into 0.0. Unboxing in that method means some null fields in the source throw instead of being
 * copied. toString writes every field on one line for logging.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class TextElement implements Serializable, Cloneable {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("xPos")
    public Float xPos;

    @Expose
    @SerializedName("yPos")
    public Float yPos;

    @Expose
    @SerializedName("color")
    public String color;

    /**
     * Stored in JSON under "fontPath", not "fontName".
     */
    @Expose
    @SerializedName("fontPath")
    public String fontName;

    /**
     * Primitive, so it reads 0.0 when never set, unlike the boxed coordinates, which stay null.
     */
    @Expose
    @SerializedName("size")
    public float size;

    @Expose
    @SerializedName("bg_image")
    public String bgImage;

    @Expose
    @SerializedName("texture_image")
    public String textureImage;

    @Expose
    @SerializedName("opacity")
    public Integer opacity;

    /**
     * Starts at 0.0; setAllValues also maps a NaN angle to 0.0.
     */
    @Expose
    @SerializedName("angle")
    public Double angle = 0.0;

    @Expose
    @SerializedName("shadowColor")
    public String shadowColor;

    @Expose
    @SerializedName("shadowRadius")
    public Double shadowRadius = 0.0;

    @Expose
    @SerializedName("shadowDistance")
    public Float shadowDistance;

    @Expose
    @SerializedName("text")
    public String text;

    /**
     * Stored in JSON under "alignment".
     */
    @Expose
    @SerializedName("alignment")
    public Integer textAlign;

    /**
     * Starts at -1, so an element built without a field type reads -1, not null.
     */
    @Expose
    @SerializedName("field_type")
    public Integer fieldType = -1;

    @Expose
    @SerializedName("line_spacing")
    public Float line_spacing;

    @Expose
    @SerializedName("latter_spacing")
    public Float latter_spacing;

    @Expose
    @SerializedName("isReEdited")
    public Boolean isReEdited = false;

    @Expose
    @SerializedName("status")
    public Integer status;

    /**
     * Starts as nine zeros. clone copies this array, but setValues and setAllValues keep the
     * caller's array, so later writes show through both elements.
     */
    @Expose
    @SerializedName("values")
    public float[] values = new float[9];

    @Expose
    @SerializedName("isUnderline")
    public Boolean isUnderline = false;

    @Expose
    @SerializedName("text_style")
    public Integer textStyle = 0;

    /**
     * With this no-argument constructor, Gson can create instances and the field initializers
     * above still apply.
     */
    public TextElement() {
    }

    public TextElement(Integer id) {
        this.id = id;
    }

    @Override
    public TextElement clone() throws CloneNotSupportedException {
        // super.clone already copies every field shallowly, so the assignments that follow change
        // nothing for shared references or primitives.
        TextElement clonedElement = (TextElement) super.clone();
        clonedElement.id = this.id;
        clonedElement.xPos = this.xPos;
        clonedElement.yPos = this.yPos;
        clonedElement.color = this.color;
        clonedElement.fontName = this.fontName;
        clonedElement.size = this.size;
        clonedElement.bgImage = this.bgImage;
        clonedElement.textureImage = this.textureImage;
        clonedElement.opacity = this.opacity;
        clonedElement.angle = this.angle;
        clonedElement.shadowColor = this.shadowColor;
        clonedElement.shadowRadius = this.shadowRadius;
        clonedElement.shadowDistance = this.shadowDistance;
        clonedElement.text = this.text;
        clonedElement.textAlign = this.textAlign;
        clonedElement.fieldType = this.fieldType;
        clonedElement.line_spacing = this.line_spacing;
        clonedElement.latter_spacing = this.latter_spacing;
        clonedElement.isReEdited = this.isReEdited;
        clonedElement.status = this.status;
        float[] source = this.values;
        // Only values gets a new array, so edits to the clone's matrix leave the original's alone;
        // a null values field throws NullPointerException here.
        clonedElement.values = source.clone();
        clonedElement.isUnderline = this.isUnderline;
        clonedElement.textStyle = this.textStyle;
        return clonedElement;
    }

    public Double getAngle() {
        return this.angle;
    }

    public String getBgImage() {
        return this.bgImage;
    }

    public String getColor() {
        return this.color;
    }

    public Integer getFieldType() {
        return this.fieldType;
    }

    public String getFontName() {
        return this.fontName;
    }

    public float getSize() {
        return this.size;
    }

    public Integer getId() {
        return this.id;
    }

    public Float getLatter_spacing() {
        return this.latter_spacing;
    }

    public Float getLine_spacing() {
        return this.line_spacing;
    }

    public Integer getOpacity() {
        return this.opacity;
    }

    public Boolean getReEdited() {
        return this.isReEdited;
    }

    public String getShadowColor() {
        return this.shadowColor;
    }

    public Float getShadowDistance() {
        return this.shadowDistance;
    }

    public Double getShadowRadius() {
        return this.shadowRadius;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getText() {
        return this.text;
    }

    public Integer getTextAlign() {
        return this.textAlign;
    }

    public Integer getTextStyle() {
        return this.textStyle;
    }

    public String getTextureImage() {
        return this.textureImage;
    }

    public Boolean getUnderline() {
        return this.isUnderline;
    }

    public float[] getValues() {
        return this.values;
    }

    public Float getXPos() {
        return this.xPos;
    }

    public Float getYPos() {
        return this.yPos;
    }

    /**
     * Copies every field, id included, so afterwards this element carries the other's id as well
     * as its content.
     */
    public void setAllValues(TextElement other) {
        setId(other.getId());
        setXPos(other.getXPos());
        setYPos(other.getYPos());
        setColor(other.getColor());
        setFontName(other.getFontName());
        setSize(other.getSize());
        setBgImage(other.getBgImage());
        setTextureImage(other.getTextureImage());
        setOpacity(other.getOpacity());
        // Unboxing throws NullPointerException if the other angle is null; NaN becomes 0.0, while
        // a value such as 45.0 passes through unchanged.
        double angle = other.getAngle();
        if (Double.isNaN(angle)) {
            angle = 0.0;
        }
        setAngle(angle);
        setShadowColor(other.getShadowColor());
        setShadowDistance(other.getShadowDistance());
        // Handled the same way as angle: a null radius throws on unboxing, and NaN is stored as
        // 0.0.
        double shadowRadius = other.getShadowRadius();
        if (Double.isNaN(shadowRadius)) {
            shadowRadius = 0.0;
        }
        setShadowRadius(shadowRadius);
        setText(other.getText());
        setTextAlign(other.getTextAlign());
        setFieldType(other.getFieldType());
        // Both spacing setters take a primitive float, so a null spacing on the other element
        // throws on unboxing instead of copying null.
        setLine_spacing(other.getLine_spacing());
        setLatter_spacing(other.getLatter_spacing());
        // Shares the other element's array instead of copying it.
        setValues(other.getValues());
        setReEdited(other.getReEdited());
        setStatus(other.getStatus());
        setUnderline(other.getUnderline());
        setTextStyle(other.getTextStyle());
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Boxes the primitive, so this setter can never store null, although the field itself can be
     * null.
     */
    public void setLatter_spacing(float f) {
        this.latter_spacing = Float.valueOf(f);
    }

    public void setLine_spacing(float f) {
        this.line_spacing = Float.valueOf(f);
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public void setReEdited(Boolean isReEdited) {
        this.isReEdited = isReEdited;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowDistance(Float shadowDistance) {
        this.shadowDistance = shadowDistance;
    }

    public void setShadowRadius(Double shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(Integer textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public void setTextureImage(String textureImage) {
        this.textureImage = textureImage;
    }

    public void setUnderline(Boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label reads "TextJson", not the class name.
        sb.append("TextJson{");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", xPos=");
        sb.append(this.xPos);
        sb.append(", yPos=");
        sb.append(this.yPos);
        sb.append(", color='");
        // For each quoted string field, StringHelper.appendWithChar receives the value, a quote
        // character and the next field's label, instead of separate appends.
        StringHelper.appendWithChar(sb, this.color, '\'', ", fontName='");
        StringHelper.appendWithChar(sb, this.fontName, '\'', ", size=");
        sb.append(this.size);
        sb.append(", bgImage='");
        StringHelper.appendWithChar(sb, this.bgImage, '\'', ", textureImage='");
        StringHelper.appendWithChar(sb, this.textureImage, '\'', ", opacity=");
        sb.append(this.opacity);
        sb.append(", angle=");
        sb.append(this.angle);
        sb.append(", shadowColor='");
        StringHelper.appendWithChar(sb, this.shadowColor, '\'', ", shadowRadius=");
        sb.append(this.shadowRadius);
        sb.append(", shadowDistance=");
        sb.append(this.shadowDistance);
        sb.append(", text='");
        StringHelper.appendWithChar(sb, this.text, '\'', ", textAlign=");
        sb.append(this.textAlign);
        sb.append(", fieldType=");
        sb.append(this.fieldType);
        sb.append(", line_spacing=");
        sb.append(this.line_spacing);
        sb.append(", latter_spacing=");
        sb.append(this.latter_spacing);
        sb.append(", isReEdited=");
        sb.append(this.isReEdited);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", values=");
        // Prints the elements, for example "[0.0, 0.0, …]" for the default array, and "null" when
        // the array is null.
        sb.append(Arrays.toString(this.values));
        sb.append(", isUnderline=");
        sb.append(this.isUnderline);
        sb.append(", textStyle=");
        sb.append(this.textStyle);
        sb.append('}');
        return sb.toString();
    }
}
