package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The structures of the catalog cache (CachedDataType.STRUCTURES).
 */
public final class StructureData extends CachedData {
    public StructureData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
