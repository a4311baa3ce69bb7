package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * Keeps nothing in memory: ties its catalog table to the data layer, like InstanceTask.
 */
public final class GroupData extends CachedData {
    public GroupData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
