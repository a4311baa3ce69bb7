package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The server version row of the catalog cache: which features the server enables (CachedDataType.VERSION).
 */
public final class VersionData extends CachedData {
    public VersionData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
