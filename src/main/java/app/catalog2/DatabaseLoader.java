/*
 * A CachedData component whose only member besides its constructor is a static accessor returning
 * the database held by a loader's data layer.
 */
package app.catalog2;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.scene4.SceneLink;

public final class DatabaseLoader extends CachedData {

    public DatabaseLoader(DataLayer dataLayer) {
        super(dataLayer);
    }

    public static final SceneLink databaseOf(DatabaseLoader loader) {
        return loader.dataLayer.database;
    }
}
