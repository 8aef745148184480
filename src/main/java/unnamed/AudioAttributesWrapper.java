/*
 * Wraps an AudioAttributes value together with a legacy stream type, and bases equality, hash code
 * and string form only on the wrapped attributes, so two wrappers with equal attributes but
 * different stream types compare equal.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

@TargetApi(21)
public class AudioAttributesWrapper
implements AudioAttributesContract {
    public AudioAttributes attributes;
    public int legacyStreamType;

    /**
     * The stream type starts at -1, while attributes stays null until assigned, so equals and
     * hashCode need it set first.
     */
    public AudioAttributesWrapper() {
        this.legacyStreamType = -1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AudioAttributesWrapper)) {
            return false;
        }
        other = (AudioAttributesWrapper)other;
        return this.attributes.equals(((AudioAttributesWrapper)other).attributes);
    }

    @Override
    public int hashCode() {
        return this.attributes.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = StringHelper.newBuilderOne("AudioAttributesCompat: audioattributes=");
        stringBuilder.append(this.attributes);
        return stringBuilder.toString();
    }
}
