/*
 * Builds Typefaces from font resources, streams and font-provider results. Each path copies the
 * font bytes to a temp file, loads it with Typeface.createFromFile and deletes the file.
 * findBestMatch scores candidates by weight distance and italic mismatch, and both
 * createFromFamily and createFromUris use it to pick a single entry. createFromFamily also records
 * the family in cache, keyed by the typeface's native handle, which is read by reflection.
 */
package unnamed;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompat {

    /**
     * Maps a typeface's native handle to the family it was built from. Only non-zero handles are
     * stored.
     */
    public ConcurrentHashMap<Long, FontResourcesParserCompat.FontFamilyFilesResourceEntry> cache = new ConcurrentHashMap<>();

    // Reads the hidden native_instance field of the Typeface via reflection; 0 when unavailable
    public static long getNativeTypefaceHandle(Typeface typeface) {
        if (typeface == null) {
            return 0L;
        }
        try {
            Field field_typeface_native_instance = Typeface.class.getDeclaredField("native_instance");
            field_typeface_native_instance.setAccessible(true);
            // Returns 0 when the field is missing or cannot be accessed, which callers treat as
            // "no handle".
            return ((Number) field_typeface_native_instance.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        } catch (IllegalAccessException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        }
    }

    public Typeface createFromStream(Context context, InputStream in) {
        File file = TypefaceCompatUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            // A failed copy returns null without attempting the load.
            if (TypefaceCompatUtil.copyToFile(file, in)) {
                Typeface createFromFile = Typeface.createFromFile(file.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs after the load attempt in every case, so the temp file never outlives the call.
            file.delete();
        }
    }

    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        File file = TypefaceCompatUtil.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            // Same temp-file flow as createFromStream, but the bytes come from the resource id.
            if (TypefaceCompatUtil.copyToFile(file, resources, id)) {
                Typeface createFromFile = Typeface.createFromFile(file.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    public Typeface createFromFamily(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFamily, Resources resources, int style) {
        // No matching entry means no typeface and no cache entry. The file is then loaded through
        // the library's static TypefaceCompat, not this class's method.
        FontResourcesParserCompat.FontFileResourceEntry foundFont = findBestMatch(fontFamily.getEntries(), style, new FontEntryMatcher(this));
        if (foundFont == null) {
            return null;
        }
        Typeface font = androidx.core.graphics.TypefaceCompat.createFromResourcesFontFile(context, resources, foundFont.getResourceId(), foundFont.getFileName(), style);
        long nativeTypefaceHandle = getNativeTypefaceHandle(font);
        if (nativeTypefaceHandle != 0) {
            cache.put(nativeTypefaceHandle, fontFamily);
        }
        return font;
    }

    public static <T> T findBestMatch(T[] array, int style, FontMatcher<T> fontMatcher) {
        // Style bit 1 asks for bold (weight 700) and bit 2 for italic. Otherwise the request is
        // regular weight 400 and upright.
        int requestedWeight = (style & 1) == 0 ? 400 : 700;

        boolean requestItalic = (style & 2) != 0;
        int bestMatch = Integer.MAX_VALUE;
        int length = array.length;
        T best = null;
        for (int i3 = 0; i3 < length; i3++) {
            T option = array[i3];
            // Doubling the weight gap keeps the italic penalty of 1 from outweighing any real
            // weight difference. Requesting 700 upright, a 700 italic face scores 1 and a 600
            // upright face scores 200, so the italic 700 wins.
            int diff = Math.abs(fontMatcher.getWeight(option) - requestedWeight) * 2;

            int score = diff + (fontMatcher.isItalic(option) == requestItalic ? 0 : 1);


            // The strict comparison keeps the first of several equal scores. An empty array
            // returns null.
            if (best == null || bestMatch > score) {
                best = option;
                bestMatch = score;
            }
        }
        return best;
    }

    public Typeface createFromUris(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fontFiles, int style) {
        // An empty list returns null before matching, so bestFont below is never null.
        if (fontFiles.length < 1) {
            return null;
        }
        FontsContractCompat.FontInfo bestFont = findBestFont(fontFiles, style);
        InputStream inputStream = null;
        try {
            // A provider URI that cannot be opened, or bytes that cannot be read, yields null. The
            // stream is closed after createFromStream has copied it.
            inputStream = context.getContentResolver().openInputStream(bestFont.getUri());
            return createFromStream(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] fontFiles, int style) {
        // Raw FontMatcher, so each accessor casts its argument to FontInfo.
        return (FontsContractCompat.FontInfo) findBestMatch(fontFiles, style, new FontMatcher() {
            @Override
            public int getWeight(Object o) {
                return ((FontsContractCompat.FontInfo) o).getWeight();
            }

            @Override
            public boolean isItalic(Object o) {
                return ((FontsContractCompat.FontInfo) o).isItalic();
            }
        });
    }

    public interface FontMatcher<T> {
        int getWeight(T obj);

        boolean isItalic(T obj);
    }

}
