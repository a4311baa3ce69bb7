/*
 * Maps one cursor row to a FurnitureDynamicField through a caller-supplied temp-data holder. It
 * reads columns 0, 1, 3, 4 and 5 and skips column 2.
 */
package app.catalog2;

import app.datalayer.factory.DatabaseCursor;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import com.talrerel.osmose.core.model.objects.server.FurnitureDynamicField;

public final class FurnitureDynamicFieldLoader extends CachedData {

    public FurnitureDynamicFieldLoader(DataLayer instance) {
        super(instance);
    }

    public static FurnitureDynamicField readDynamicField(DatabaseCursor cursor, FurnitureDynamicField.FurnitureDynamicFieldTempData tempData) {
        tempData.id = cursor.getLong(0);
        Long furnitureId = cursor.getNullableLong(1);
        // The furniture id must be present. A null in column 1 throws here, before any further
        // column is read.
        kotlin.jvm.internal.Intrinsics.checkNotNull(furnitureId);
        tempData.furnitureId = furnitureId.longValue();
        Long dynamicFieldItemId = cursor.getNullableLong(3);
        // The dynamic field item id is also required and is unboxed only after the null check.
        kotlin.jvm.internal.Intrinsics.checkNotNull(dynamicFieldItemId);
        tempData.dynamicFieldItemId = dynamicFieldItemId.longValue();
        // The text value may be null, and the numeric value comes through getBigDecimal.
        tempData.textValue = cursor.getNullableString(4);
        tempData.numericValue = cursor.getBigDecimal(5);
        return new FurnitureDynamicField(tempData);
    }
}
