/*
 * Turns database rows into server type objects and keeps them by id in an LruCache created with
 * 100, so a cached id returns the same instance again. Subclasses supply createType, fetchType
 * handles lookup and caching, and clear empties the cache.
 */
package app.types;

import com.talrerel.osmose.core.model.objects.server.types.BaseServerType;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.http.plugins.LruCache;

import kotlin.jvm.internal.Intrinsics;
public abstract class ServerTypeFactory extends CachedData {
    public final LruCache cache = new LruCache(100);

    public ServerTypeFactory(DataLayer instance) {
        super(instance);
        Intrinsics.checkNotNullParameter(instance, "instance");
    }

    public static final BaseServerType fetchType(ServerTypeFactory serverTypeFactory, DatabaseCursor databaseCursor) {
        serverTypeFactory.getClass();
        // Column 0 is the id and the cache key; columns 1 and 2 supply reference and name, and
        // column 3 may be null.
        long j = databaseCursor.getLong(0);
        Long valueOf = Long.valueOf(j);
        LruCache lruCache = serverTypeFactory.cache;
        BaseServerType baseServerType = (BaseServerType) lruCache.get(valueOf);
        // A cache hit skips reading the remaining columns.
        if (baseServerType != null) {
            return baseServerType;
        }
        BaseServerType type = serverTypeFactory.createType(j, databaseCursor.getString(1), databaseCursor.getString(2), databaseCursor.getNullableString(3));
        lruCache.put(Long.valueOf(j), type);
        return type;
    }

    public static final LruCache getCache(ServerTypeFactory serverTypeFactory) {
        return serverTypeFactory.cache;
    }

    @Override
    public final void clear() {
        LruCache lruCache = this.cache;
        lruCache.clear();
    }

    public abstract BaseServerType createType(long j, String str, String str2, String str3);
}
