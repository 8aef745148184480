/*
 * Room-backed store for tags attached to work specs, holding the database and an insertion adapter
 * for WorkTag rows. The adapter's SQL inserts a tag and work spec id pair. INSERT OR IGNORE skips
 * a row that breaks a table constraint instead of failing the statement. bind fills the two
 * placeholders in column order and binds SQL NULL for a null field.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

public final class WorkTagStoreImpl implements WorkTagStore {

    public final RoomDatabase database;

    public final EntityInsertionAdapter insertionAdapter;

    public WorkTagStoreImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `WorkTag`(`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                WorkTag value = (WorkTag) item;
                String tag = value.tag;
                // Placeholder indexes start at 1 and follow the column order tag, work_spec_id.
                if (tag == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, tag);
                }

                String workSpecId = value.workSpecId;
                if (workSpecId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, workSpecId);
                }
            }
        };
    }
}
