package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * Keeps nothing in memory: ties its catalog table to the data layer, like InstanceTask.
 */
public final class PreviewData extends CachedData {
    public PreviewData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
