/*
 * Turns one cursor row into a pair of a furniture id and a FurnitureVariant. The variant's catalog
 * is taken from the matching furniture in the supplied map rather than from the row.
 */
package app.catalog2;

import app.datalayer.factory.DatabaseCursor;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.util2.Pair2;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.FurnitureVariant;

import java.util.LinkedHashMap;

public final class FurnitureVariantLoader extends CachedData {

    public FurnitureVariantLoader(DataLayer instance) {
        super(instance);
    }

    public static Pair2 readVariant(DatabaseCursor cursor, LinkedHashMap furnitureBottomUp) {
        Long furnitureId = cursor.getNullableLong(0);
        kotlin.jvm.internal.Intrinsics.checkNotNull(furnitureId);
        long longValue = furnitureId.longValue();
        boolean flag = cursor.getBoolean(1);
        // MapsKt.getValue throws NoSuchElementException when the id is not a key. The map must
        // therefore already contain every furniture the cursor refers to.
        Furniture furniture = (Furniture) kotlin.collections.MapsKt.getValue(furnitureBottomUp, longValue);
        Catalog catalog = furniture.catalog();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(catalog, "catalog(...)");
        // Columns 2 to 5 give the variant's id, two strings and an int. The boolean read from
        // column 1 is passed last.
        return new Pair2(longValue, new FurnitureVariant(cursor.getLong(2), catalog, cursor.getString(3), cursor.getString(4), cursor.getInt(5), flag));
    }
}
