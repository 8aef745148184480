/*
 * Adapts a framework SQLiteProgram to the SupportSQLiteProgram interface by forwarding each call
 * unchanged to the program passed in.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;
import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Binds a query's arguments onto a framework SQLiteProgram (the sqlite-framework program
 * wrapper, whose own class is not public).
 */
public class QueryBinder implements SupportSQLiteProgram {
    public final SQLiteProgram delegate;

    public QueryBinder(SQLiteProgram delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindNull(int index) {
        // Indexes start at 1, as for SQLite binding.
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        // Drops every bound value, so the program can be bound again.
        delegate.clearBindings();
    }

    @Override
    public void close() {
        // Closing releases the wrapped program; do not use it after this call.
        delegate.close();
    }
}
