package unnamed;

import androidx.core.content.res.FontResourcesParserCompat;

/**
 * Reads weight and italic from a font file entry of a font family resource.
 */
public class FontEntryMatcher implements TypefaceCompat.FontMatcher<FontResourcesParserCompat.FontFileResourceEntry> {
    public final TypefaceCompat owner;

    public FontEntryMatcher(TypefaceCompat owner) {
        this.owner = owner;
    }

    @Override
    public int getWeight(FontResourcesParserCompat.FontFileResourceEntry entry) {
        return entry.getWeight();
    }

    @Override
    public boolean isItalic(FontResourcesParserCompat.FontFileResourceEntry entry) {
        return entry.isItalic();
    }
}
