package unnamed;

import android.graphics.Typeface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one font of a font catalog (the server's font_list / result entries and the
 * cached catalog json). Serializable, since the picker returns it as the "OB_FONT" extra.
 */
public class FontItem implements Serializable {

    @Expose
    @SerializedName("font_id")
    public Integer fontId;
    @Expose
    @SerializedName("catalog_id")
    public Integer catalogId;
    @Expose
    @SerializedName("font_name")
    public String fontName;
    @Expose
    @SerializedName("font_file")
    public String fontFile;
    /**
     * A server URL, or once downloaded the file's local path.
     */
    @Expose
    @SerializedName("font_url")
    public String fontUrl;
    /**
     * The loaded typeface, kept by the text tool's font list; neither saved nor sent.
     */
    public transient Typeface typeface;

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public String toString() {
        return "ObFontFont{" +
                "fontId=" + fontId +
                ", catalogId=" + catalogId +
                ", fontName='" + fontName + '\'' +
                ", fontFile='" + fontFile + '\'' +
                ", fontUrl='" + fontUrl + '\'' +
                '}';
    }
}
