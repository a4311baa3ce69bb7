package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The assembly themes of the catalog cache (CachedDataType.ASSEMBLY_THEMES).
 */
public final class AssemblyThemeData extends CachedData {
    public AssemblyThemeData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
