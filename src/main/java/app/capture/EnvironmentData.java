package app.capture;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The user and white-page captures of the local database (CachedDataType.ENVIRONMENTS).
 */
public final class EnvironmentData extends CachedData {
    public EnvironmentData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
