/*
 * Owns the local catalogs table: it creates the wide schema with an index on company_id, maps
 * incoming API data into rows through CatalogMapper, clears or drops the table, and reads catalogs
 * back. buildSelectQuery selects every catalogs column and can narrow the result by catalog id, by
 * the category that points at a catalog, or by both. The column type list given to rawQuery is
 * positional, so it has to stay in step with the column order in create().
 */
package app.database.tables;

import app.cache.CacheManager;
import app.datalayer.factory.DatabaseCursor;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.util2.Pair2;
import kotlin.collections.EmptyList;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import app.database.DatabaseConnection;
import query.ColumnType;
import query.JoinClause;
import query.QueryBuilder;
import query.QueryFactory;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public final class CatalogTable extends BaseTable {

  /**
   * Creates 82 columns, with measurement_system as the only NOT NULL one, then an index on
   * company_id for lookups by company. Any column added, removed or moved here needs the same
   * change at the same position in the type list in buildSelectQuery.
   */
  @Override
  public final void create() {
    ((DatabaseStatement) getDatabase())
        .execSql(
            "CREATE TABLE catalogs (_id INTEGER PRIMARY KEY,name TEXT,short_name TEXT,description TEXT,furniture_description_tabs TEXT,visualization_mode TEXT,company_id INTEGER,catalog_photo_style TEXT,photo_style TEXT,accessories_photo_style TEXT,accessory_categories_photo_style TEXT,shades_photo_style TEXT,shade_categories_photo_style TEXT,x TEXT,y TEXT,z TEXT,currency TEXT,primary_category INTEGER,secondary_category INTEGER,datasheet BOOLEAN,extended_cells BOOLEAN,price_coefficient REAL,option_string_1 TEXT,option_string_2 TEXT,option_string_3 TEXT,option_string_4 TEXT,option_string_5 TEXT,option_number_1 TEXT,option_number_2 TEXT,option_number_3 TEXT,option_number_4 TEXT,option_number_5 TEXT,parametric_depth_default REAL,parametric_depth_max REAL,parametric_depth_min REAL,parametric_height_default REAL,parametric_height_max REAL,parametric_height_min REAL,parametric_width_default REAL,parametric_width_max REAL,parametric_width_min REAL,parametric_door_max_width REAL,parametric_door_min_width REAL,accessory_order TEXT,accessory_category_order TEXT,location_order TEXT,assembly_theme_order TEXT,capture_order TEXT,category_order TEXT,dressing_theme_order TEXT,furniture_order TEXT,furniture_variant_order TEXT,shade_order TEXT,shade_category_order TEXT,tag_order TEXT,video_order TEXT,zone_order TEXT,x_search_enabled BOOLEAN,x_search_name TEXT,y_search_enabled BOOLEAN,y_search_name TEXT,z_search_enabled BOOLEAN,z_search_name TEXT,name_search_enabled BOOLEAN,name_search_name TEXT,reference_search_enabled BOOLEAN,reference_search_name TEXT,collection_search_enabled BOOLEAN,collection_search_name TEXT,provider_search_enabled BOOLEAN,provider_search_name TEXT,measurement_system TEXT NOT NULL,language_preferred TEXT,language_fallback TEXT,cart_url TEXT,price_d_m TEXT,price_m TEXT,ecot_m TEXT,ecom_m TEXT,i_et_i_i_p BOOLEAN,i_em_i_i_p BOOLEAN,vat REAL )");
    ((DatabaseStatement) getDatabase())
        .execSql("CREATE INDEX catalogs_company_id_idx ON catalogs(company_id ASC)");
  }

  @Override
  public final List getDependencies() {
    // No dependent tables are listed, so clearing catalogs clears nothing else.
    return EmptyList.INSTANCE;
  }

  @Override
  public final Flowable wrapContent(ApiCall apiCall, Flowable apiData) {
    Intrinsics.checkNotNullParameter(apiCall, "call");
    Intrinsics.checkNotNullParameter(apiData, "content");
    // The call is only null-checked. Every record becomes whatever CatalogMapper builds for it.
    return apiData.map(CatalogMapper.INSTANCE);
  }

  @Override
  public final String getTableName() {
    return "catalogs";
  }

  @Override
  public final void clearTable(boolean dropSchema) {
    DatabaseConnection database = getDatabase();
    // true drops the whole table, false only deletes its rows
    if (dropSchema) {
      String sql = "DROP TABLE IF EXISTS ".concat("catalogs");
      ((DatabaseStatement) database).execSql(sql);
    } else {
      ((DatabaseStatement) database).delete("catalogs", null);
    }
  }

  /**
   * Returns a cursor over the matching catalogs. With both arguments null it returns every
   * catalog. With both set, the lookup id must also be the catalog of the given category,
   * otherwise the cursor is empty.
   */
  public final DatabaseCursor buildSelectQuery(Long previousLookupId, Pair2<CategoryType, Long> foreignKeyInformation) {
    QueryBuilder queryBuilder = QueryFactory.create(400);
    queryBuilder.select("catalogs", true);
    queryBuilder.from("catalogs");
    if (foreignKeyInformation != null) {
      // The join matches categories.catalog_id to catalogs._id, in the same argument order
      // CaptureTable uses for its link join.
      queryBuilder.join(
          new JoinClause(
              "categories",
              "catalog_id",
              "catalogs",
              "_id"));
      CategoryType categoryType = foreignKeyInformation.first;
      // CATEGORIES is the only accepted foreign key type. Any other type throws before a query
      // runs, even though the join has already been added to the builder.
      if (categoryType != CategoryType.CATEGORIES) {
        throw new IllegalArgumentException("Unknow catalog foreign key type !");
      }
      // Keeps only the catalog that owns the category whose id is foreignKeyInformation.second.
      queryBuilder.whereEquals(
          foreignKeyInformation.second,
          "categories",
          "_id");
    }
    // Filters on the catalog's own id. It is combined with the category filter when both are
    // given.
    if (previousLookupId != null) {
      queryBuilder.whereEquals(
          previousLookupId, "catalogs", "_id");
    }
    // The 82 types map one to one, in order, onto the CREATE TABLE columns. For example, the 7th,
    // company_id, is read as INT, the 18th and 19th category columns as LONG, the TEXT
    // option_number columns as STRING, and the last, vat, as BIG_DECIMAL. A type missing here
    // moves every later column onto the wrong type.
    return ((DatabaseStatement) getDatabase())
        .rawQuery(
            queryBuilder.toString(),
            ColumnType.LONG,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.INT,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.LONG,
            ColumnType.LONG,
            ColumnType.BOOLEAN,
            ColumnType.BOOLEAN,
            ColumnType.BIG_DECIMAL,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.BIG_DECIMAL,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.STRING,
            ColumnType.BOOLEAN,
            ColumnType.BOOLEAN,
            ColumnType.BIG_DECIMAL);
  }

  /**
   * Hands the cache manager and the data type factory to BaseTable; this class keeps no state of
   * its own.
   */
  public CatalogTable(CacheManager cacheManager, CachedDataType factory) {
    super(cacheManager, factory);
  }
}
