package unnamed;

import java.io.Closeable;

/**
 * A database that SqliteDatabaseWrapper opens queries on; closing it closes the database.
 */
public interface SqlDatabase extends Closeable {
    @Override
    void close();
}
