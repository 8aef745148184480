/*
 * Writes fields into an Android Parcel, each preceded by an int size and an int id. startField
 * records where a field begins and writes a placeholder size; the next startField first calls
 * endField, which jumps back and patches the real size before returning to the end. seekField
 * walks the same layout forward, using mFieldSize as the offset of the next header.
 * createSubWriter makes a nested writer that shares the parcel and the method and class caches and
 * starts at the current position.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelWriter extends VersionedParcelBase {

    public final Parcel parcel;
    public final int offset;
    public final int limit;
    public final String prefix;

    public final SparseIntArray mPositionLookup = new SparseIntArray();

    /**
     * Starts at -1, so seekField reads at least one header before it can match any real id.
     */
    public int mFieldId = -1;

    public int mCurrentField = -1;
    public int mFieldSize = 0;

    public ParcelWriter(Parcel p) {
        // Starts at the parcel's current position, takes its current data size as the read limit,
        // uses an empty prefix and fresh caches.
        this(p, p.dataPosition(), p.dataSize(), "",
                new SimpleArrayMap<String, Method>(), new SimpleArrayMap<String, Method>(), new SimpleArrayMap<String, Class>());
    }

    public ParcelWriter(Parcel parcel, int offset, int limit, String prefix,
                                           SimpleArrayMap<String, Method> readCache,
                                           SimpleArrayMap<String, Method> writeCache,
                                           SimpleArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.offset = offset;
        this.limit = limit;
        this.mFieldSize = this.offset;
        this.prefix = prefix;
    }

    @Override
    public VersionedParcelBase createSubWriter() {
        // If nothing has been read yet (mFieldSize still equals offset), the child keeps this
        // writer's limit; otherwise it is bounded by the end of the field reached so far. The
        // prefix grows by two spaces per nesting level.
        return new ParcelWriter(parcel, parcel.dataPosition(),
                mFieldSize == offset ? limit : mFieldSize,
                prefix + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    /**
     * Writes the size of the current field into the placeholder written by startField()
     */
    @Override
    public void endField() {
        // mCurrentField is -1 until the first startField, so the first call from startField
        // patches nothing.
        if (mCurrentField >= 0) {
            int currentField = mCurrentField;
            int position = mPositionLookup.get(currentField);
            int size = parcel.dataPosition();
            parcel.setDataPosition(position);
            // The size includes the 8-byte header. Example: a field starting at 100 with 12 bytes
            // of payload ends at 120, so 20 is written at 100 and the position goes back to 120.
            parcel.writeInt(size - position);
            parcel.setDataPosition(size);
        }
    }

    @Override
    public void startField(int fieldId) {
        endField();
        mCurrentField = fieldId;
        mPositionLookup.put(fieldId, parcel.dataPosition());

        // Write out an invalid size for now. The appropriate size is placed by
        // endField() above.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    // Skips fields until the given id is reached; ids are compared in their string order
    @Override
    public boolean seekField(int fieldId) {
        while (mFieldSize < limit) {
            if (mFieldId == fieldId) {
                return true;
            }
            // Ids compare as strings. With mFieldId 10 and fieldId 9, "10" sorts before "9", so
            // the loop keeps reading instead of stopping.
            if (String.valueOf(mFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }

            parcel.setDataPosition(mFieldSize);
            int size = parcel.readInt();
            mFieldId = parcel.readInt();
            // Adding the size, header included, moves mFieldSize to the start of the next field's
            // header.
            mFieldSize += size;
        }
        return mFieldId == fieldId;
    }
}
