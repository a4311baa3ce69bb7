package app.catalog2;

import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.Collection;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

/**
 * The option items of the catalog cache (CachedDataType.OPTION_ITEMS): which catalog options apply
 * to an item, by its reference and, where the row names one, the reference of its furniture.
 */
public final class OptionItemData extends CachedData {
    public OptionItemData(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Adds to each item the ids of the option items of its type that name its reference.
     */
    public void fill(TargetType type, Collection<? extends Optionable> items) {
        if (items.isEmpty()) return;
        QueryBuilder query = QueryFactory.create(200);
        query.select("option_items", false, "_id", "item_reference", "furniture_reference");
        query.from("option_items");
        query.whereEquals(type.dbValue(), "option_items", "link_type");
        DatabaseStatement database = dataLayer.database.getCacheManager().getConnection();
        try (DatabaseCursor cursor = database.rawQuery(query.toString(),
                ColumnType.LONG, ColumnType.STRING, ColumnType.STRING)) {
            while (cursor.moveToNext()) {
                String itemReference = cursor.getNullableString(1);
                String furnitureReference = cursor.getNullableString(2);
                for (Optionable item : items) {
                    if (itemReference == null || !itemReference.equals(item.reference())) continue;
                    Furniture furniture = furnitureReference == null ? null : item.linkedFurniture();
                    if (furnitureReference == null || (furniture != null && furnitureReference.equals(furniture.reference()))) {
                        item.addOptionItemId(cursor.getLong(0));
                    }
                }
            }
        }
    }
}
