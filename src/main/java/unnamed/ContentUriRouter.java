/*
 * Maps content URIs to ContentUriEntry values. The constructor builds the authority from two
 * string resources joined by a dot. It then registers each entry's base path and code with a
 * UriMatcher and indexes the entries by the same code. resolveEntry matches a URI to a code and
 * looks that code up.
 */
package unnamed;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

public class ContentUriRouter {
    public SparseArray<ContentUriEntry> entriesByCode = new SparseArray<>();
    public final String authority;
    /**
     * The -1 passed here is the code match returns for URIs that fit no registered path.
     */
    public UriMatcher uriMatcher = new UriMatcher(-1);

    public ContentUriRouter(Context context) {
        this.authority = context.getString(ResourceIds2.app_content_provider) + "." + context.getString(ResourceIds2.ob_ads_content_provider);

        for (ContentUriEntry entry : ContentUriEntry.values()) {
            this.uriMatcher.addURI(this.authority, entry.uriBasePath, entry.uriCode);
            this.entriesByCode.put(entry.uriCode, entry);
        }

    }

    public ContentUriEntry resolveEntry(Uri uri) {
        ContentUriEntry contentUriEntry;
        int uriCode = this.uriMatcher.match(uri);

        try {
            // An unmatched URI gives -1, which has no entry, so the lookup yields null; the
            // code-based exception is caught at once and replaced by one naming the URI itself.
            contentUriEntry = this.entriesByCode.get(uriCode);
            if (contentUriEntry == null) {
                throw new UnsupportedOperationException("Unknown uri with code " + uriCode);
            }
        } catch (UnsupportedOperationException exception) {
            throw new UnsupportedOperationException(StringHelper.concatUri("Unknown uri ", uri));
        }

        return contentUriEntry;
    }


}
