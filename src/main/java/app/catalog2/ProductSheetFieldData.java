/*
 * Reads the product sheet fields of one catalog from the cache into a map the caller supplies,
 * keyed by field id. The read can be restricted to a set of ids, and each ProductSheetField is
 * built from a temporary data holder.
 */
package app.catalog2;

import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import com.talrerel.osmose.core.model.objects.server.ProductSheetField;

import java.util.Collection;
import java.util.Map;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;
import query.SortOrder;

/**
 * The product sheet fields of the catalogs (CachedDataType.PRODUCT_SHEET_FIELDS).
 */
public final class ProductSheetFieldData extends CachedData {
    public ProductSheetFieldData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Puts into fields, by id and in position order, the fields of the catalog; only those of ids
     * when ids is not empty. Returns fields.
     */
    public Map<Long, ProductSheetField> fillItems(Map<Long, ProductSheetField> fields, long catalogId, Collection<Long> ids) {
        QueryBuilder query = QueryFactory.create(200);
        query.select("product_sheet_field", false, "_id", "type", "name", "position", "icon", "units", "search_type", "search_name");
        query.from("product_sheet_field");
        query.whereEquals(catalogId, "product_sheet_field", "catalog_id");
        // An empty ids collection adds no filter, so every field of the catalog is read rather
        // than none.
        if (!ids.isEmpty()) query.whereIn("product_sheet_field", "_id", ids);
        // Rows arrive by ascending position; the map keeps that order only if it is an ordered map
        // such as a LinkedHashMap.
        query.orderBy("product_sheet_field", "position", SortOrder.ASC);
        DatabaseStatement database = dataLayer.database.getCacheManager().getConnection();
        try (DatabaseCursor cursor = database.rawQuery(query.toString(), ColumnType.LONG, ColumnType.STRING,
                ColumnType.STRING, ColumnType.INT, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING)) {
            while (cursor.moveToNext()) {
                ProductSheetField.ProductSheetFieldTempData data = new ProductSheetField.ProductSheetFieldTempData();
                data.id = cursor.getLong(0);
                data.type = FieldType.safeFromValue(cursor.getString(1));
                data.name = cursor.getString(2);
                // Position is read as an int, matching the INT column type declared for index 3.
                data.position = cursor.getInt(3);
                data.icon = cursor.getNullableString(4);
                data.units = cursor.getNullableString(5);
                data.searchType = FieldSearchType.safeFromValue(cursor.getString(6));
                data.searchName = cursor.getNullableString(7);
                // The caller's map is changed in place: an entry already stored under the same id
                // is replaced.
                fields.put(data.id, new ProductSheetField(data));
            }
        }
        // Returning the same map lets a caller pass a new map and use the result directly.
        return fields;
    }
}
