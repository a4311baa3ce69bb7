/*
 * Describes thirteen link and configuration tables through one class, choosing the table by the
 * integer tableIndex given to the constructor. Indexes 0 to 11 each name a table, and any other
 * value means shade_cat_links. getTableName, create, clearTable and wrapContent each switch on
 * that same index, so all four must treat a given index as the same table. create builds the table
 * and its indexes, clearTable drops or empties it, and wrapContent maps synced items one to one
 * into row changes with that table's mapper.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.db.categories.AccessoryCategoryLinkMapper;
import app.db.categories.ShadeCategoryLinkMapper;
import app.database4.DatabaseStatement;
import app.schema.CatalogLangLinkQueries;
import app.schema.TagLinkQueries;
import app.sql.AccessoryCategoryLinkQueries;
import app.sql.ShadeCategoryLinkQueries;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;

/**
 * Besides what BaseTable holds, this class adds no state other than tableIndex.
 */
public final class TableSchema extends BaseTable {
    // Selects which of the link/configuration tables this instance describes.
    public final int tableIndex;

    @Override
    public final List getDependencies() {
        // An empty list: unlike points_of_information, none of these tables names a linked table
        // and column here.
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public final void clearTable(boolean z) {
        // Each case names the same table that getTableName gives for that index. True runs DROP
        // TABLE IF EXISTS, which also removes the table's indexes, so create() is needed again.
        // False deletes through the underlying database object with null for both remaining
        // arguments and leaves the table and its indexes in place.
        switch (this.tableIndex) {
            case 0:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("assembly_configuration"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("assembly_configuration", null, null);
                }
                // Each case returns at once, so a single call clears only the one table chosen by
                // tableIndex.
                return;

            case 1:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("assembly_link"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("assembly_link", null, null);
                }
                return;

            case 2:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("assembly_location_link"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("assembly_location_link", null, null);
                }
                return;

            case 3:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("catalog_configurations"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("catalog_configurations", null, null);
                }
                return;

            case 4:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("catalog_lang_links"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("catalog_lang_links", null, null);
                }
                return;

            case 5:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("category_capture_links"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("category_capture_links", null, null);
                }
                return;

            case 6:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("dressing_configuration"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("dressing_configuration", null, null);
                }
                return;

            case 7:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("dressing_shade_link"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("dressing_shade_link", null, null);
                }
                return;

            case 8:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("furniture_variants"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("furniture_variants", null, null);
                }
                return;

            case 9:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("tag_links"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("tag_links", null, null);
                }
                return;

            case 10:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("videos"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("videos", null, null);
                }
                return;

            // Index 11 clears acc_cat_l, the same table name used by create and getTableName for
            // this index.
            case 11:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("acc_cat_l"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("acc_cat_l", null, null);
                }
                return;

            // Every index outside 0 to 11, such as 12 or -1, lands here and clears
            // shade_cat_links.
            default:
                if (z) {
                    ((DatabaseStatement) getDatabase()).execSql("DROP TABLE IF EXISTS ".concat("shade_cat_links"));
                } else {
                    ((DatabaseStatement) getDatabase()).getDatabase().delete("shade_cat_links", null, null);
                }
                return;
        }
    }

    public TableSchema(CacheManager cacheManager, int i) {
        // BaseTable gets null as its CachedDataType, so these tables carry none. The index is
        // stored only after super returns, so BaseTable's constructor cannot read it.
        super(cacheManager, null);
        // The field is final, so one instance describes one table for its whole life.
        this.tableIndex = i;
        // Each branch, including the default one that index 0 falls into, makes the same null
        // check, so cacheManager must be non-null for every index. The check runs only after super
        // has already received the value.
        switch (this.tableIndex) {
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            case 12:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;

            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
                return;
        }
    }

    @Override
    public final void create() {
        // CREATE TABLE has no IF NOT EXISTS, so running this when the table already exists errors.
        // clearTable(true) or a fresh database must come first.
        switch (this.tableIndex) {
            // assembly_configuration is indexed on assembly_id and location_id separately, so a
            // lookup by either column alone can use an index.
            case 0:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE assembly_configuration (_id INTEGER PRIMARY KEY,assembly_id INTEGER,location_id INTEGER,override BOOLEAN,filterable BOOLEAN,auto_apply_everywhere BOOLEAN,auto_add BOOLEAN,removable BOOLEAN,rotatable BOOLEAN,allow_parent_rotation BOOLEAN,allow_shade_panel BOOLEAN,m_t BOOLEAN,l_t_s_t BOOLEAN,a_a_on_mod BOOLEAN )");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX assembly_configuration_assembly_id_idx ON assembly_configuration(assembly_id ASC)");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX assembly_configuration_location_id_idx ON assembly_configuration(location_id ASC)");
                return;
            // The composite index starts with location_id, so it serves lookups by location_id
            // alone or by location_id with assembly_id, but not by assembly_id alone. accessory_id
            // has its own index.
            case 1:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE assembly_link (_id INTEGER PRIMARY KEY,assembly_id INTEGER,location_id INTEGER,accessory_id INTEGER )");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX assembly_link_location_idassembly_id_idx ON assembly_link(location_id, assembly_id)");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX assembly_link_accessory_id_idx ON assembly_link(accessory_id ASC)");
                return;
            // This composite index leads with document_id, and the extra location_id index covers
            // lookups that have only a location.
            case 2:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE assembly_location_link (_id INTEGER PRIMARY KEY,document_id INTEGER,location_id INTEGER,m_x BOOLEAN,m_y BOOLEAN,m_z BOOLEAN )");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX assembly_location_link_document_idlocation_id_idx ON assembly_location_link(document_id, location_id )");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX assembly_location_link_location_id_idx ON assembly_location_link(location_id ASC)");
                return;
            // catalog_configurations gets no index, so a lookup by catalog_id scans the whole
            // table.
            case 3:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE catalog_configurations (_id INTEGER PRIMARY KEY,catalog_id INTEGER,currency TEXT,cart_url TEXT )");
                return;
            // The index statement comes from CatalogLangLinkQueries.byCatalogId and is executed as
            // given. That constant must therefore hold one complete SQL statement, and it runs
            // after the table exists.
            case 4:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE catalog_lang_links (_id INTEGER PRIMARY KEY,catalog_id INTEGER,lang_id INTEGER,fallback_lang_id INTEGER )");
                ((DatabaseStatement) getDatabase()).execSql(CatalogLangLinkQueries.byCatalogId);
                return;
            // Both link columns are indexed separately, so category_capture_links can be searched
            // from either side.
            case 5:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE category_capture_links (_id INTEGER PRIMARY KEY,category_id INTEGER,capture_id INTEGER )");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX category_capture_links_category_id_idx ON category_capture_links(category_id ASC)");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX category_capture_links_capture_id_idx ON category_capture_links(capture_id ASC)");
                return;
            // Same shape as assembly_configuration, with dressing_id and zone_id in place of
            // assembly_id and location_id, and without the removable, rotation and shade panel
            // flags.
            case 6:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE dressing_configuration (_id INTEGER PRIMARY KEY,dressing_id INTEGER,zone_id INTEGER,override BOOLEAN,filterable BOOLEAN,auto_apply_everywhere BOOLEAN,auto_add BOOLEAN,m_t BOOLEAN,l_t_s_t BOOLEAN,a_a_on_mod BOOLEAN )");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX dressing_configuration_dressing_id_idx ON dressing_configuration(dressing_id ASC)");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX dressing_configuration_zone_id_idx ON dressing_configuration(zone_id ASC)");
                return;
            // The composite index leads with zone_id, so a query on dressing_id alone cannot use
            // it; shade_id is indexed separately.
            case 7:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE dressing_shade_link (_id INTEGER PRIMARY KEY,dressing_id INTEGER,zone_id INTEGER,shade_id INTEGER )");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX dressing_shade_link_zone_iddressing_id_idx ON dressing_shade_link(zone_id, dressing_id)");
                ((DatabaseStatement) getDatabase()).execSql("CREATE INDEX dressing_shade_link_shade_id_idx ON dressing_shade_link(shade_id ASC)");
                return;
            // furniture_variants is created without any index.
            case 8:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE furniture_variants (_id INTEGER PRIMARY KEY,reference TEXT,name TEXT,position INTEGER )");
                return;
            // Both index statements come from TagLinkQueries constants and run only after the
            // table exists, since an index on a missing table is an error.
            case 9:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE tag_links (_id INTEGER PRIMARY KEY,tag_id INTEGER,taggable_id INTEGER,taggable_type TEXT )");
                ((DatabaseStatement) getDatabase()).execSql(TagLinkQueries.byTaggable);
                ((DatabaseStatement) getDatabase()).execSql(TagLinkQueries.byTag);
                return;
            // videos has c_id and pos columns but no index on either.
            case 10:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE videos (_id INTEGER PRIMARY KEY,c_id INTEGER,name VARCHAR,ref VARCHAR,pos INTEGER )");
                return;
            // acc_cat_l and shade_cat_links share the same three columns, and each gets its index
            // statement from its own query constant.
            case 11:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE acc_cat_l (_id INTEGER PRIMARY KEY,part_cat_id INTEGER,part_id INTEGER )");
                ((DatabaseStatement) getDatabase()).execSql(AccessoryCategoryLinkQueries.accessoryCategoryLinksOrder);
                return;
            // Any index outside 0 to 11 creates shade_cat_links, matching the default branches of
            // the other switches.
            default:
                ((DatabaseStatement) getDatabase()).execSql("CREATE TABLE shade_cat_links (_id INTEGER PRIMARY KEY,part_cat_id INTEGER,part_id INTEGER )");
                ((DatabaseStatement) getDatabase()).execSql(ShadeCategoryLinkQueries.shadeCategoryLinksOrder);
                return;
        }
    }

    @Override
    public final io.reactivex.rxjava3.core.Flowable wrapContent(ApiCall apiCall, io.reactivex.rxjava3.core.Flowable syncContent) {
        // apiCall is checked for null in every branch but not otherwise used. Each branch uses
        // map, so one synced item yields exactly one row change, unlike the flatMap in
        // PointOfInformationTable.
        switch (this.tableIndex) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                AssemblyConfigurationMapper assemblyConfigurationMapper = AssemblyConfigurationMapper.instance;
                // map passes on whatever the mapper returns for each item, so each mapper must
                // return a single TableChange for its table.
                return syncContent.map(assemblyConfigurationMapper);
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                // AssemblyLinkRowMapper emits TableChange objects named assembly_link, the same
                // name getTableName returns for index 1.
                AssemblyLinkRowMapper assemblyLinkRowMapper = AssemblyLinkRowMapper.INSTANCE;
                return syncContent.map(assemblyLinkRowMapper);
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                AssemblyLocationLinkMapper assemblyLocationLinkMapper = AssemblyLocationLinkMapper.INSTANCE;
                return syncContent.map(assemblyLocationLinkMapper);
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                ConfigurationMapper configurationMapper = ConfigurationMapper.instance;
                return syncContent.map(configurationMapper);
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                CatalogLangLinkMapper catalogLangLinkMapper = CatalogLangLinkMapper.instance;
                return syncContent.map(catalogLangLinkMapper);
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                CategoryCaptureLinkMapper categoryCaptureLinkMapper = CategoryCaptureLinkMapper.INSTANCE;
                return syncContent.map(categoryCaptureLinkMapper);
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                // The dressing, shade and tag link mappers are built anew with this table on each
                // call, while every other branch reuses a shared static instance.
                DressingLinkMapper dressingLinkMapper = new DressingLinkMapper(this);
                return syncContent.map(dressingLinkMapper);
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                ShadeLinkMapper shadeLinkMapper = new ShadeLinkMapper(this);
                return syncContent.map(shadeLinkMapper);
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                FurnitureVariantMapper furnitureVariantMapper = FurnitureVariantMapper.INSTANCE;
                return syncContent.map(furnitureVariantMapper);
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                TagLinkMapper tagLinkMapper = new TagLinkMapper(this);
                return syncContent.map(tagLinkMapper);
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                VideoMapper videoMapper = VideoMapper.INSTANCE;
                return syncContent.map(videoMapper);
            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                AccessoryCategoryLinkMapper accessoryCategoryLinkMapper = AccessoryCategoryLinkMapper.INSTANCE;
                return syncContent.map(accessoryCategoryLinkMapper);
            // The default branch, reached by index 12 or any value outside 0 to 11, maps with
            // ShadeCategoryLinkMapper.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiCall, "call");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncContent, "content");
                ShadeCategoryLinkMapper shadeCategoryLinkMapper = ShadeCategoryLinkMapper.INSTANCE;
                return syncContent.map(shadeCategoryLinkMapper);
        }
    }

    @Override
    public final String getTableName() {
        // These names must stay in step with create and clearTable. Adding a table means adding
        // the same case to all four switches, or the new index falls through to shade_cat_links
        // everywhere. For example, tableIndex 4 gives catalog_lang_links in each of them.
        switch (this.tableIndex) {
            case 0:
                return "assembly_configuration";
            case 1:
                return "assembly_link";
            case 2:
                return "assembly_location_link";
            case 3:
                return "catalog_configurations";
            case 4:
                return "catalog_lang_links";
            case 5:
                return "category_capture_links";
            case 6:
                return "dressing_configuration";
            case 7:
                return "dressing_shade_link";
            case 8:
                return "furniture_variants";
            case 9:
                return "tag_links";
            case 10:
                return "videos";
            case 11:
                return "acc_cat_l";
            default:
                return "shade_cat_links";
        }
    }
}
