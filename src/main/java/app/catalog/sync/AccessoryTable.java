/*
 * Defines the local SQLite storage for accessories and plugs AccessoryMapper into its sync. create
 * builds the accessories table, runs the statements held in AccessoryQueries, and adds an
 * accessories_cc_search table of (_id, config_choice) pairs. wrapContent maps the downloaded
 * stream into table changes, and clearTable empties or drops both tables together. The static
 * addJoins lets a query elsewhere tie accessories to a part's location and assembly through
 * assembly_link and, when given, to a config choice.
 */
package app.catalog.sync;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.CacheManager;
import io.reactivex.rxjava3.core.Flowable;
import app.datalayer.factory.CachedDataType;
import query.JoinClause;
import query.QueryBuilder;
import app.database.tables.BaseTable;
import app.database4.DatabaseStatement;
import app.schema.AccessoryQueries;
import kotlin.collections.EmptyList;

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

public final class AccessoryTable extends BaseTable {

    public AccessoryTable(CacheManager cacheManager, CachedDataType dataLayerType) {
        super(cacheManager, dataLayerType);
    }

    /**
     * The column names are the short keys AccessoryMapper writes, so renaming one here means
     * renaming it in the mapper too. accessories_cc_search shares _id with accessories and is what
     * addJoins joins when a config choice is given.
     */
    @Override
    public void create() {
        ((DatabaseStatement) getDatabase()).execSql(
                "CREATE TABLE accessories (" +
                        "_id INTEGER PRIMARY KEY," +
                        "name VARCHAR," +
                        "description VARCHAR," +
                        "categories VARCHAR," +
                        "price REAL," +
                        "ecotax REAL," +
                        "catalog_id INTEGER," +
                        "reference VARCHAR," +
                        "internal_reference VARCHAR," +
                        "surface REAL," +
                        "opacity_style VARCHAR," +
                        "rotation_style VARCHAR," +
                        "incremental_anchor_id VARCHAR," +
                        "x REAL," +
                        "y REAL," +
                        "z REAL," +
                        "volume_checker_x REAL," +
                        "volume_checker_y REAL," +
                        "volume_checker_z REAL," +
                        "volume_checker_offset_x REAL," +
                        "volume_checker_offset_y REAL," +
                        "volume_checker_offset_z REAL," +

                        "position INTEGER," +
                        "family TEXT," +
                        "classifier TEXT," +
                        "is_modular BOOLEAN," +
                        "config_choice TEXT," +
                        "is_empty BOOLEAN," +
                        "is_business BOOLEAN," +
                        "m_name TEXT," +
                        "m_c_ref TEXT," +
                        "ref_pattern TEXT," +
                        "v_in_r BOOLEAN," +
                        "incl_in_dim BOOLEAN," +
                        "ext_clic BOOLEAN," +

                        "vat REAL," +
                        "ecom_c TEXT," +
                        "ecom REAL," +
                        "cost_p REAL," +
                        "st_p REAL," +
                        "st_et REAL," +
                        "st_em REAL," +
                        "st_pr_p REAL," +
                        "is_select BOOLEAN," +
                        "subfamily TEXT," +

                        "t_desc TEXT," +
                        "c_desc TEXT," +
                        "p_advantages TEXT," +
                        "weight REAL," +
                        "e_name TEXT," +

                        "p_type INTEGER" +

                        " )"
        );

        ((DatabaseStatement) getDatabase()).execSql(AccessoryQueries.byCatalogId);

        ((DatabaseStatement) getDatabase()).execSql(
                "CREATE TABLE accessories_cc_search" +
                        " (" +
                        "_id INTEGER," +
                        "config_choice TEXT" +
                        ");"
        );

        ((DatabaseStatement) getDatabase()).execSql(AccessoryQueries.searchByConfigChoice);
    }

    /**
     * Every element of the stream is mapped through the shared AccessoryMapper; the call argument
     * plays no part in the result.
     */
    @NonNull
    @Override
    public Flowable wrapContent(
            @NonNull final ApiCall call,
            @NonNull final Flowable content
    ) {
        return content.map(AccessoryMapper.INSTANCE);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "accessories";
    }

    /**
     * The empty list means this table declares no other table as a dependency.
     */
    @Override
    public List getDependencies() {
        return EmptyList.INSTANCE;
    }

    /**
     * With withStructure true, both tables are dropped with DROP TABLE IF EXISTS, so create() must
     * run again before the tables are used. With false, every row is deleted (null where clause)
     * and the schema is kept. The search table gets the same treatment so the two stay in step.
     */
    @Override
    public void clearTable(boolean withStructure) {
        final DatabaseStatement writeDb = (DatabaseStatement) getDatabase();

        final String dropTable = "DROP TABLE IF EXISTS ";

        if (withStructure) writeDb.execSql(dropTable + "accessories");
        else writeDb.delete("accessories", null);

        if (withStructure)
            writeDb.execSql(dropTable + "accessories_cc_search");
        else writeDb.delete("accessories_cc_search", null);
    }

    /**
     * Adds a join from accessories._id to assembly_link.accessory_id. The link's location_id is
     * pinned to the part's compatibility targetId and its assembly_id to containerId.
     * assembly_locations is then joined through the link's location_id. The caller supplies the
     * SELECT and FROM; this method only appends joins.
     */
    public static void addJoins(
            @NonNull final QueryBuilder queryBuilder,
            @NonNull final PartInstance instance,
            @Nullable final String configChoice
    ) {
        final JoinClause joinAssemblyLink = new JoinClause(
                "assembly_link",
                "accessory_id",
                "accessories",
                "_id"
        );

        joinAssemblyLink.on(
                instance.compatibility().targetId,
                "assembly_link",
                "location_id"
        );
        joinAssemblyLink.on(
                instance.compatibility().containerId,
                "assembly_link",
                "assembly_id"
        );

        queryBuilder.join(joinAssemblyLink);

        final JoinClause joinLocation =
                new JoinClause(
                        "assembly_locations",
                        "_id",
                        "assembly_link",
                        "location_id"
                );

        queryBuilder.join(joinLocation);

        // With a null configChoice, accessories_cc_search is never joined, so results are not
        // narrowed by config choice at all.
        if (configChoice != null) {
            final JoinClause joinConfig = new JoinClause(
                    "accessories_cc_search",
                    "_id",
                    "accessories",
                    "_id"
            );

            // onValue pins the search table's config_choice to the exact string given.
            joinConfig.onValue(
                    "accessories_cc_search",
                    "config_choice",
                    configChoice
            );

            queryBuilder.join(joinConfig);
        }
    }
}
