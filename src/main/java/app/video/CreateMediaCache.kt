/*
 * Creates the media cache in a media folder under the app cache directory, evicts least recently
 * used data past the owner's byte limit, and keeps its index in a standalone database.
 */
package app.video

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

internal class CreateMediaCache(
    private val owner: VideoCache
) : Function0<SimpleCache> {
    override fun invoke(): SimpleCache {
        val evictor = LeastRecentlyUsedCacheEvictor(
            owner.maxCacheBytes,
        )
        owner.setCacheEnabled(true)
        return SimpleCache(
            File(owner.context.cacheDir, "media"),
            evictor,
            StandaloneDatabaseProvider(owner.context),
        )
    }
}
