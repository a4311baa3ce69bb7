package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.Collections;
import java.util.List;

/**
 * The models table of the catalog cache (CacheType.MODELS), with no cached data type: nothing in
 * the app reads it, so it keeps only the ids of the model objects it is given.
 */
public final class ModelTable extends BaseTable {

    public ModelTable(CacheManager manager, CachedDataType type) {
        super(manager, type);
    }

    @Override
    public void create() {
        getDatabase().execSql("CREATE TABLE models (_id INTEGER PRIMARY KEY )");
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(model -> {
            ContentValuesBuilder row = new ContentValuesBuilder();
            row.longs.put("_id", ((JsonObjectReader) model).getLong("id"));
            return new TableChange("models", Collections.singletonList(row));
        });
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "models";
    }

    @Override
    public void clearTable(boolean dropTable) {
        if (dropTable) {
            getDatabase().execSql("DROP TABLE IF EXISTS models");
            return;
        }
        getDatabase().delete("models", null);
    }
}
