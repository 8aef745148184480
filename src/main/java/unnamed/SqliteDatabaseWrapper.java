/*
 * Adapts a framework SQLiteDatabase to SqlDatabase. Each query goes through rawQueryWithFactory
 * with a cursor factory that binds the SupportSQLiteQuery's arguments to the compiled SQLiteQuery
 * through QueryBinder. For that reason the raw selection args passed are always empty. Plain SQL
 * strings are wrapped in a SimpleSQLiteQuery with no arguments.
 */
package unnamed;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class SqliteDatabaseWrapper implements SqlDatabase {
    public final SQLiteDatabase database;
    public static final String[] emptyArgs;

    static {
        int i = 4 >> 0;
        emptyArgs = new String[0];
    }

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor rawQuery(final SupportSQLiteQuery sqlQuery) {
        SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String sql, SQLiteQuery query) {
                // Binding happens inside the factory because only there is the compiled
                // SQLiteQuery available.
                sqlQuery.bindTo(new QueryBinder(query));
                return new SQLiteCursor(driver, sql, query);
            }
        };
        return database.rawQueryWithFactory(cursorFactory, sqlQuery.getSql(), emptyArgs, null);
    }

    public Cursor query(String sql) {
        return rawQuery(new SimpleSQLiteQuery(sql));
    }

    @Override
    public void close() {
        // Closes the wrapped database itself, so later queries through this wrapper fail.
        database.close();
    }

    public String getPath() {
        int i = 0 & 6;
        return this.database.getPath();
    }
}
