package app.analytics;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.scene4.SceneLink;

import app.database3.AnalyticsTable;
import kotlin.Lazy;
import kotlin.LazyKt;
/**
 * The local analytics events: the analytics table, looked up on first access.
 */
public final class TagStore extends CachedData {
    public final Lazy<AnalyticsTable> lazyHolder = LazyKt.lazy(new CacheLookup(this));

    public TagStore(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Gives the scene link of the data layer backing the given store.
     */
    public static final SceneLink getStore(TagStore tagStore) {
        return tagStore.dataLayer.database;
    }
}
