package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The links of dressings to their themes (CachedDataType.DRESSING_THEME_LINKS): keeps nothing in memory, its table is reached through the layer.
 */
public final class DressingThemeLinkData extends CachedData {
    public DressingThemeLinkData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
