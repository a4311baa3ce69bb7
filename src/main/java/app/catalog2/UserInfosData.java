package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

/**
 * The logged-in user's infos of the catalog cache (CachedDataType.USER_INFOS).
 */
public final class UserInfosData extends CachedData {
    public UserInfosData(DataLayer dataLayer) {
        super(dataLayer);
    }
}
