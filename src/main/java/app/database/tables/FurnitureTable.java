/*
 * Owns the furnitures table together with its full-text companion furnitures_search and the
 * category_links rows that depend on it. wrapContent picks how incoming data is handled from the
 * API call's type: server records are expanded into rows by FurnitureRowMapper, another type's
 * records are passed through an ApiCallFilter, and an end type starts a separate flowable over the
 * database. Clearing empties or drops all three tables together. A static helper builds the join
 * condition that matches a product sheet field by its id.
 */
package app.database.tables;

import app.cache.CacheManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.util2.Pair2;
import kotlin.collections.CollectionsKt;
import com.talrerel.osmose.core.model.enums.api.ApiMode;
import com.talrerel.osmose.core.model.enums.api.ApiType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureField;
import app.database.DatabaseConnection;
import io.reactivex.rxjava3.core.Completable;
import app.ui2.CallbackDispatcher;
import filters.ApiCallFilter;
import app.dbutil.CollectionUtils;
import query.Operator;
import query.JoinConditions;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.util.LinkedHashMap;
import java.util.List;

public final class FurnitureTable extends BaseTable {
  public static final int INITIAL_VERSION = 0;

  public FurnitureTable(CacheManager cacheManager, CachedDataType factory) {
    super(cacheManager, factory);
  }

  /**
   * Besides the table and its structure_id index, this creates an fts4 virtual table over name,
   * reference, collection_search_name and provider_name for text search. clearTable removes that
   * table together with the main one.
   */
  @Override
  public final void create() {
    ((DatabaseStatement) getDatabase())
        .execSql(
            "CREATE TABLE furnitures (_id INTEGER PRIMARY KEY,reference TEXT,internal_reference TEXT,name TEXT,short_description TEXT,description TEXT,url TEXT,comment_number INTEGER,popularity REAL,structure_id INTEGER,dressing_id INTEGER,theme_id INTEGER,assembly_id INTEGER,collection_id INTEGER,price REAL,eco_tax REAL,symbols TEXT,x REAL,y REAL,z REAL,x_overall REAL,y_overall REAL,z_overall REAL,left_excess REAL,front_excess REAL,up_excess REAL,diameter INTEGER,volume REAL,weight REAL,max_load REAL,size TEXT,materials TEXT,colors TEXT,provider_name TEXT,family TEXT,subfamily TEXT,parcel_count INTEGER,parametric_depth_default REAL,parametric_depth_max REAL,parametric_depth_min REAL,parametric_height_default REAL,parametric_height_max REAL,parametric_height_min REAL,parametric_width_default REAL,parametric_width_max REAL,parametric_width_min REAL,parametric_door_max_width REAL,parametric_door_min_width REAL,workspace_x REAL,workspace_y REAL,workspace_z REAL,workspace_offset_x REAL,workspace_offset_y REAL,workspace_offset_z REAL,position REAL,collision_status TEXT NOT NULL,default_product_range INTEGER,catalog_id INTEGER,override_accessories_location_renaming BOOLEAN,override_accessories_zone__renaming BOOLEAN,predefined_project_id INTEGER,classifier TEXT,display_themes INTEGER,is_modular BOOLEAN,default_config_id TEXT,tct TEXT,buy BOOLEAN,force_poi BOOLEAN,vat REAL,ecom_c TEXT,ecom REAL,cost_p REAL,st_p REAL,st_et REAL,st_em REAL,st_pr_p REAL,hl_s_d DATETIME,hl_e_d DATETIME,ref_pattern TEXT,dim_mode TEXT,t_desc TEXT,c_desc TEXT,p_advantages TEXT,e_name TEXT,p_type INTEGER )");
    ((DatabaseStatement) getDatabase())
        .execSql(
            "CREATE INDEX furnitures_structure_id_idx ON furnitures(structure_id ASC)");

    ((DatabaseStatement) getDatabase())
        .execSql(
            "CREATE VIRTUAL TABLE furnitures_search USING fts4("
                + "name,"
                + "reference,"
                + "collection_search_name,"
                + "provider_name);");
  }

  @Override
  public final Flowable wrapContent(ApiCall apiCall, Flowable apiData) {
    Intrinsics.checkNotNullParameter(apiCall, "call");
    Intrinsics.checkNotNullParameter(apiData, "content");
    ApiType type = apiCall.type;
    // A null type is turned into the same IllegalArgumentException as an unknown type. Without
    // this check, the switch would throw NullPointerException on null.
    if (type == null) {
      throw new IllegalArgumentException(
          "Unsupported api type : " + apiCall.type);
    }
    switch (type) {
      case TALREREL:
        // FurnitureRowMapper turns each record into a publisher, and the items of those publishers
        // are merged. With delayErrors false, the first mapper error ends the stream. Both
        // concurrency and prefetch use Flowable.bufferSize().
        return apiData.flatMap(
            FurnitureRowMapper.INSTANCE, false,
            Flowable.bufferSize(),
            Flowable.bufferSize());
      case HBM_FURNITURES:
        return apiData.map(new ApiCallFilter(apiCall));
      case HBM_FURNITURES_END:
        DatabaseConnection database = getDatabase();
        // Ignores apiData and emits from a CallbackDispatcher over the database. With BUFFER,
        // items the subscriber has not yet requested are queued rather than dropped.
        return Flowable.create(new CallbackDispatcher(database, 4), BackpressureStrategy.BUFFER);
      default:
        throw new IllegalArgumentException(
            "Unsupported api type : " + apiCall.type);
    }
  }

  /**
   * The DeferredPairAction is built at once, but it runs only when the Completable is subscribed,
   * and again on each subscription.
   */
  @Override
  public final Completable buildPipeline(
      ApiMode streamingMode,
      boolean beforeFirstSync,
      LinkedHashMap apiMetas) {
      app.tasks.DeferredPairAction pipelineTask =
              new app.tasks.DeferredPairAction(streamingMode, this, 29);

      return Completable.fromRunnable(pipelineTask);
  }

  @Override
  public final String getTableName() {
    return "furnitures";
  }

  @Override
  public final List getDependencies() {
    // Marks category_links, through its furniture_id column, as depending on furnitures.
    // clearTable clears it as well.
    return CollectionsKt.listOf(new Pair2<>("category_links", "furniture_id"));
  }

  @Override
  public final void clearTable(boolean dropSchema) {
    // Clears the main table, then the search table, then category_links. dropSchema applies to all
    // three alike, so they are always dropped or emptied together.
    CollectionUtils.dropTable(getDatabase(), getTableName(), dropSchema);
    CollectionUtils.dropTable(getDatabase(), "furnitures_search", dropSchema);
    CollectionUtils.dropTable(getDatabase(), "category_links", dropSchema);
  }

  /**
   * Builds a filter with one condition: product_sheet_field_id on the given table equals the
   * field's id as text. For example, id 12 becomes the value "12", and a null id passes null as
   * the value.
   */
  public static JoinConditions byProductSheetField(FurnitureField field, String productSheetTable) {
    JoinConditions filter = new JoinConditions(false, null);
    Long fieldId = field.productSheetField.id();
    Operator operator = Operator.EQUAL;
    String value = fieldId != null ? fieldId.toString() : null;
    filter.addCondition(filter.rootGroup, productSheetTable, "product_sheet_field_id", operator, value);
    return filter;
  }
}
