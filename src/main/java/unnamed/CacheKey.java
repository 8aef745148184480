/*
 * Value key made of a text, a size and a weight, for use in hash-based lookups where equal field
 * values must find the same entry. Because the fields are public and mutable, changing one while
 * the key sits in a map changes its hash and strands the entry.
 */
package unnamed;

import androidx.core.util.ObjectsCompat;

import android.text.TextUtils;

public class CacheKey implements KeyedItem{

    public String text;
    public int size;
    public int weight;

    public CacheKey(String text, int size, int weight) {
        this.text = text;
        this.size = size;
        this.weight = weight;
    }

    /**
     * TextUtils.equals treats two null texts as equal, so keys with null text still match each
     * other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheKey)) return false;
        CacheKey cacheKey = (CacheKey) o;
        return TextUtils.equals(this.text, cacheKey.text)
                && this.size == cacheKey.size
                && this.weight == cacheKey.weight;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(text, size, weight);
    }

}
