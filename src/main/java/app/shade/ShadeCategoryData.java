package app.shade;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The shade categories of the catalog cache (CachedDataType.SHADE_CATEGORIES).
 */
public final class ShadeCategoryData extends CachedData {
    public ShadeCategoryData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
