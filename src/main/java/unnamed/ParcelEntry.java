/*
 * Parcelable record of an id, label, uri and two long timestamps, written field by field into a
 * Parcel and rebuilt through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelEntry implements Parcelable {
    public static final String EMPTY_ID = String.valueOf(-1);
    public final long createdAt;
    public final String id;
    public final String label;
    public final long updatedAt;
    public final String uri;

    public ParcelEntry(String id, long createdAt, String label, long updatedAt, String uri) {
        this.id = id;
        this.createdAt = createdAt;
        this.label = label;
        this.updatedAt = updatedAt;
        this.uri = uri;
    }

    /**
     * Reads must follow writeToParcel's order exactly: string, long, string, long, string;
     * swapping any two would misread that field and shift every later one.
     */
    public ParcelEntry(Parcel parcel) {
        id = parcel.readString();
        createdAt = parcel.readLong();
        label = parcel.readString();
        updatedAt = parcel.readLong();
        uri = parcel.readString();
    }

    /**
     * Android needs this static CREATOR field to rebuild entries and arrays of entries from a
     * Parcel.
     */
    public static final Creator<ParcelEntry> CREATOR = new Creator<ParcelEntry>() {
        @Override
        public ParcelEntry createFromParcel(Parcel in) {
            return new ParcelEntry(in);
        }

        @Override
        public ParcelEntry[] newArray(int size) {
            return new ParcelEntry[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeLong(createdAt);
        parcel.writeString(label);
        parcel.writeLong(updatedAt);
        parcel.writeString(uri);
    }
}
