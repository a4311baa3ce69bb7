package app.api;

import app.database.tables.BaseTable;
import app.datasource.ServerDataSource;
import app.sync.JsonObjectReader;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Deletes from the table the row of each object the server says was removed ({"id": N}); the
 * deletions give no rows to store.
 */
public final class TableWriter implements Function<Object, Flowable<Object>> {
    public final BaseTable table;

    public TableWriter(BaseTable table) {
        this.table = table;
    }

    @Override
    public Flowable<Object> apply(Object removed) {
        Long id = ((JsonObjectReader) removed).getLong("id");
        if (id != null) {
            ServerDataSource.cacheManager().getConnection().getDatabase()
                    .delete(table.getTableName(), "_id = ?", new String[]{String.valueOf(id)});
        }
        return Flowable.empty();
    }
}
