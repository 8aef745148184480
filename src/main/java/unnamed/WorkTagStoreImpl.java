package unnamed;

public final class WorkTagStoreImpl implements WorkTagStore {

    public final LocalDatabase database;

    public final InsertAdapter insertionAdapter;

    public WorkTagStoreImpl(LocalDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertAdapter(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a duplicate tag and work_spec_id pair silently instead of
                // failing the insert.
                return "INSERT OR IGNORE INTO `WorkTag`(`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(BoundStatement stmt, Object item) {
                // Indices 1 and 2 follow the column order in the query; null fields are bound as
                // SQL NULL.
                WorkTagEntry value = (WorkTagEntry) item;
                String tag = value.tag;
                if (tag == null) {
                    stmt.delegate.bindNull(1);
                } else {
                    stmt.delegate.bindString(1, tag);
                }

                String workSpecId = value.workSpecId;
                if (workSpecId == null) {
                    stmt.delegate.bindNull(2);
                } else {
                    stmt.delegate.bindString(2, workSpecId);
                }
            }
        };
    }
}
