package app.analytics;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.scene4.SceneLink;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
/**
 * Cached data whose lazy holder is built only on first access.
 */
public final class TagStore extends CachedData {
    public final Lazy lazyHolder = Intrinsics.lazy(new CacheLookup(this));

    public TagStore(DataLayer dataLayer) {
        super(dataLayer);
    }

    /**
     * Gives the scene link of the data layer backing the given store.
     */
    public static final SceneLink getStore(TagStore tagStore) {
        return tagStore.dataLayer.sceneLink;
    }
}
