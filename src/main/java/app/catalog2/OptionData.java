package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The options of the catalog cache (CachedDataType.OPTIONS).
 */
public final class OptionData extends CachedData {
    public OptionData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
