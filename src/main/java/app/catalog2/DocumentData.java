package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The documents of the catalog cache: photos, models and files of the catalog items (CachedDataType.DOCUMENTS).
 */
public final class DocumentData extends CachedData {
    public DocumentData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
