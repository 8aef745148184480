/*
 * Wraps the gallery's collection Uri as a Parcelable so it can travel in a loader Bundle.
 * writeToParcel and CREATOR must write and read the same single field.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The loader argument "ARGS_ALBUM": which image collection the gallery lists.
 */
public class AlbumArgs implements Parcelable {
    public final Uri uri;

    public AlbumArgs(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<AlbumArgs> CREATOR = new Creator<AlbumArgs>() {
        @Override
        public AlbumArgs createFromParcel(Parcel in) {
            // Passing Uri's class loader lets the stored Uri be rebuilt.
            return new AlbumArgs((Uri) in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public AlbumArgs[] newArray(int size) {
            return new AlbumArgs[size];
        }
    };
}
