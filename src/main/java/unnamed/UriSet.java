/*
 * Holds a set of entries, each a Uri with a persistable flag, with value semantics. Two UriSets
 * are equal when their HashSets hold equal entries, and hashCode is the set's hash. UriEntry
 * compares both fields, so one Uri stored with both flag values counts as two entries.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public final class UriSet {
    public final Set<UriEntry> uris;

    public UriSet() {
        this.uris = new HashSet<>();
    }

    public int size() {
        return this.uris.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match rather than instanceof, so only another UriSet can be equal.
        if (obj != null && UriSet.class == obj.getClass()) {
            UriSet other = (UriSet) obj;
            return this.uris.equals(other.uris);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.uris.hashCode();
    }

    public static final class UriEntry {
        public final Uri uri;
        public final boolean persistable;

        public UriEntry(Uri uri2, boolean persistable2) {
            this.uri = uri2;
            this.persistable = persistable2;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && UriEntry.class == obj.getClass()) {
                UriEntry uriEntry = (UriEntry) obj;
                // Both fields must match; uri must be non-null here or equals throws.
                if (this.persistable != uriEntry.persistable || !this.uri.equals(uriEntry.uri)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: a Uri hashing to 10 gives 310 when not persistable and 311 when
            // persistable, so the hash agrees with equals.
            return (this.uri.hashCode() * 31) + (this.persistable ? 1 : 0);
        }
    }

}
