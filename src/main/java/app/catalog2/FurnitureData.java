package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The furnitures of the catalog cache (CachedDataType.FURNITURES).
 */
public final class FurnitureData extends CachedData {
    public FurnitureData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
