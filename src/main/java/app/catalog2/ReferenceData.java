package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * Keeps nothing in memory: ties its catalog table to the data layer, like InstanceTask.
 */
public final class ReferenceData extends CachedData {
    public ReferenceData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
