/*
 * A CachedData subclass that only passes its DataLayer instance to the superclass constructor.
 */
package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;

public final class InstanceTask extends CachedData {
    public InstanceTask(DataLayer instance) {
        super(instance);
    }
}
