/*
 * Builds and clears the options cache table. create runs the CREATE TABLE and then the
 * OptionQueries.columns statement. wrapContent turns each downloaded item of an API call's stream
 * into rows through OptionMapper.INSTANCE. clearTable either drops the table or empties it, and
 * the table lists no dependencies.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.schema.OptionQueries;

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Table of the catalog options (the rows OptionMapper builds), with no table dependencies.
 */
public final class OptionsTable extends BaseTable {
    public OptionsTable(CacheManager manager, CachedDataType type) {
        super(manager, type);
    }

    @Override
    public final void create() {
        // The columns are those OptionMapper fills.
        ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE options (_id INTEGER PRIMARY KEY,option_item_id INTEGER,"
            + "variant_ref TEXT,shade_refs TEXT,msc TEXT,msc_ze TEXT,mar TEXT,c_s_1 TEXT,c_s_2 TEXT,c_s_3 TEXT,c_s_4 TEXT,"
            + "c_s_5 TEXT,c_n_1 REAL,c_n_2 REAL,c_n_3 REAL,c_n_4 REAL,c_n_5 REAL,v_from INTEGER,v_until INTEGER,prio INTEGER,"
            + "price REAL,ecotax REAL,vat REAL,ecom_c TEXT,ecom REAL,cost_p REAL,ref TEXT,ext_ref TEXT,name TEXT,url TEXT,"
            + "promo_p REAL )");
        ((DatabaseStatement) getDatabase()).execSql(OptionQueries.columns);
    }

    @Override
    public final Flowable wrapContent(ApiCall call, Flowable content) {
        // Flowable.map emits exactly one OptionMapper result per item, in the same order, so no
        // item is filtered out here.
        return content.map(OptionMapper.INSTANCE);
    }

    @Override
    public final String getTableName() {
        return "options";
    }

    public final List getDependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable(boolean drop) {
        // With drop true the table itself is removed, so create must run before the next write.
        // With false, the null where clause deletes every row and keeps the schema.
        if (drop) {
            ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS options");
        } else {
            ((DatabaseStatement) getDatabase()).delete("options", null);
        }
    }
}
