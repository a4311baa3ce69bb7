package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The dressing themes of the catalog cache (CachedDataType.DRESSING_THEMES).
 */
public final class DressingThemeData extends CachedData {
    public DressingThemeData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
