/*
 * Adds only a constructor that passes the data layer to CachedData.
 */
package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

public final class ZoneLoader extends CachedData {

    public ZoneLoader(DataLayer instance) {
        super(instance);
    }
}
