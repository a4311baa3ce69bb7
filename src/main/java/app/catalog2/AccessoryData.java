package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The accessories of the catalog cache, held by the data layer (CachedDataType.ACCESSORIES).
 */
public final class AccessoryData extends CachedData {
    public AccessoryData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
