package app.api;

import app.database.tables.BaseTable;
import app.sync.JsonObjectReader;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Deletes from the table the rows the server says were removed (the answer of the endpoint's
 * remove call, {"ids": [...]}); the deletions give no rows to store.
 */
public final class TableWriter implements Function<Object, Flowable<Object>> {
    public final BaseTable table;

    public TableWriter(BaseTable table) {
        this.table = table;
    }

    @Override
    public Flowable<Object> apply(Object removed) {
        return ((Completable) new RemovableContentMapper(table).apply(removed)).toFlowable();
    }
}
