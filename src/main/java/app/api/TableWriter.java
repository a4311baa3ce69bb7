package app.api;

import app.database.tables.BaseTable;
import app.datasource.ServerDataSource;
import app.sync.JsonObjectReader;
import com.talrerel.osmose.core.model.enums.documents.InternalType;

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
        java.util.List<?> ids = (java.util.List<?>) ((JsonObjectReader) removed).values.get("ids");
        if (ids != null) {
            // The ids are those CacheManager.queryIds sent: a document's is its server id
            // (internal_id, of the built-in type), any other row's its _id.
            boolean documents = "documents".equals(table.getTableName());
            for (Object id : ids) {
                String value = String.valueOf(((Number) id).longValue());
                ServerDataSource.cacheManager().getConnection().getDatabase().delete(table.getTableName(),
                        documents ? "internal_id = ? AND internal_type = ?" : "_id = ?",
                        documents ? new String[]{value, InternalType.TALREREL.value()} : new String[]{value});
            }
            table.prepareDataLayer();
        }
        return Flowable.empty();
    }
}
