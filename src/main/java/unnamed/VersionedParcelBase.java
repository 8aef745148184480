package unnamed;

import androidx.collection.SimpleArrayMap;
import java.lang.reflect.Method;

/**
 * Writes and reads versioned fields: each field starts with its id, so a reader can seek to the
 * fields it knows. Keeps the reflection caches that sub-writers share.
 */
public abstract class VersionedParcelBase {
    public final SimpleArrayMap<String, Method> mReadCache;
    public final SimpleArrayMap<String, Method> mWriteCache;
    public final SimpleArrayMap<String, Class> mParcelizerCache;

    public VersionedParcelBase(SimpleArrayMap<String, Method> readCache,
                               SimpleArrayMap<String, Method> writeCache,
                               SimpleArrayMap<String, Class> parcelizerCache) {
        this.mReadCache = readCache;
        this.mWriteCache = writeCache;
        this.mParcelizerCache = parcelizerCache;
    }

    /** A writer for a nested object, sharing this one's caches. */
    public abstract VersionedParcelBase createSubWriter();

    /** Closes the field being written. */
    public abstract void endField();

    /** Moves to the field with this id; false when it is not there. */
    public abstract boolean seekField(int fieldId);

    /** Starts writing the field with this id. */
    public abstract void startField(int fieldId);
}
