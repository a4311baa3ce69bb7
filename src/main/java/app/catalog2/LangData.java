package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The languages of the catalog cache (CachedDataType.LANGS): keeps nothing in memory, its table is reached through the layer.
 */
public final class LangData extends CachedData {
    public LangData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
