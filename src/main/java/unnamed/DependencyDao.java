/*
 * Reads and writes rows of the Dependency table in a WorkDatabase, each row linking a work spec id
 * to a prerequisite id. The constructor builds an insertion adapter whose statement skips any row
 * that breaks a table constraint, and binds SQL NULL for a missing id. Each query method takes a
 * pooled statement, binds one id, runs the query through DBUtil, and then closes the cursor and
 * releases the statement in a finally block.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Dependency;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class DependencyDao implements DependencyQueries {
    public final WorkDatabase database;    public final EntityInsertionAdapter insertAdapter;

        public DependencyDao(WorkDatabase workDatabase) {
        this.database = workDatabase;
                // Statement columns are bound by 1-based index: 1 is work_spec_id and 2 is
                // prerequisite_id, in the same order as the column list in createQuery.
                this.insertAdapter = new EntityInsertionAdapter(workDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `Dependency`(`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            }            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Object obj) {
                Dependency dependency = (Dependency) obj;
                String str = dependency.workSpecId;
                int i = 2 | 3;                if (str == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, str);
                }
                String str2 = dependency.prerequisiteId;
                if (str2 == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, str2);
                }
            }
        };    }

    public List<String> getPrerequisiteIds(String str) {
        // Matches on prerequisite_id and returns work_spec_id, so the list holds the work specs
        // that wait on str, not the prerequisites of str.
        PooledStatement acquire = PooledStatement.obtain("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
                        acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false);        try {
            // The list is sized from the row count so it never grows while it is filled; if no row
            // matches, the result is an empty list, never null.
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));            }
            return arrayList;
        } finally {
            query.close();
            // The cursor is closed before the statement goes back to the pool, and neither is used
            // after this point.
            acquire.release();
        }
    }
    // True when no prerequisite of the given work spec is still unfinished.
    public boolean hasCompletedPrerequisites(String str) {        PooledStatement acquire = PooledStatement.obtain("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);        }
        this.database.assertNotSuspendingTransaction();
        WorkDatabase workDatabase = this.database;
        boolean z = false;
        Cursor query = DBUtil.query(workDatabase, acquire, false);
        try {
            if (query.moveToFirst()) {
                // COUNT(*) always returns exactly one row. For example, prerequisites A in state 2
                // and B in state 0 give a count of 1, so the result is false. A spec with no
                // dependency rows gives a count of 0, so the result is true.
                z = query.getInt(0) != 0;            }
            return z;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
