/*
 * Owns the user_infos table and maps synced records through UserInfoMapper. It replaces the
 * pipeline methods, so a full sync makes a single sync call and a simple sync does nothing.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.CachedDataType;
import app.database.DatabaseConnection;
import com.talrerel.osmose.core.model.enums.api.ApiMode;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class UserInfosTable extends BaseTable {

    public static final int VERSION = 0;

    public UserInfosTable(CacheManager manager, CachedDataType cachedDataType) {
        super(manager, cachedDataType);
    }

    @Override
    public void create() {
        getDatabase().execSql("CREATE TABLE user_infos (_id INTEGER PRIMARY KEY,server_id INTEGER,autolog_email TEXT,language TEXT,is_preview_mode BOOLEAN,external_server_url TEXT,external_server_login TEXT,external_server_password TEXT,store_code TEXT,site_code TEXT,d_s_coef BOOLEAN )");
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall call, io.reactivex.rxjava3.core.Flowable content) {
        return content.map(UserInfoMapper.INSTANCE);
    }

    @Override
    public List getDependencies() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public int getColumnWidth() {
        return 159;
    }

    @Override
    public String getTableName() {
        return "user_infos";
    }

    @Override
    public String getSortKey() {
        return "user_infos";
    }

    @Override
    public io.reactivex.rxjava3.core.Completable buildPipeline(final ApiMode apiMode, final boolean shouldLoad, final LinkedHashMap apiModeListMap) {
        // The Flowable emits the single result of sync and then completes. ignoreElements discards
        // that value, so callers of the Completable see only completion, or the error sync throws,
        // which Flowable.create passes on as onError.
        return io.reactivex.rxjava3.core.Flowable.create(emitter -> {
            // With shouldLoad false no request data is built and sync receives null; with it true,
            // a RequestData for the user:me/user_info path is passed.
            RequestData data = shouldLoad ? new RequestData("user:me/user_info", 0, null, true, new HashMap<>(), null, null, true) : null;
            emitter.onNext(sync(data, null));
            emitter.onComplete();
        }, io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER).ignoreElements();
    }

    @Override
    public io.reactivex.rxjava3.core.Completable buildSimplePipeline(ApiMode apiMode, LinkedHashMap apiModeListMap) {
        // A simple sync leaves this table untouched by completing at once.
        return io.reactivex.rxjava3.core.Completable.complete();
    }

    @Override
    public void clearTable(boolean dropTable) {
        // Dropping means create() has to run again before the table is used.
        if (dropTable) {
            DatabaseConnection databaseStatement = getDatabase();
            databaseStatement.execSql("DROP TABLE IF EXISTS ".concat("user_infos"));
            return;
        }
        getDatabase().delete("user_infos", null);
    }
}
