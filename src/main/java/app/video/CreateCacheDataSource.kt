/*
 * Builds a cache-backed data source. Reads go through the owner's cache, and misses are fetched
 * over HTTP with a user agent built from the app name. Fetched data is written back into the cache
 * in files capped at the owner's maximum file size.
 */
package app.video

import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CreateCacheDataSource(
    private val owner: VideoCache
) : Function0<CacheDataSource> {
    override fun invoke(): CacheDataSource {
        val userAgent = Util.getUserAgent(
            owner.context,
            owner.context.getString(
                R.string.app_name,
            ),
        )
        val creator = DefaultDataSource.Factory(
            owner.context, DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(owner.transferListener),
        ).setTransferListener(owner.transferListener)
        return CacheDataSource(
            owner.cache,
            creator.createDataSource(),
            FileDataSource(),
            CacheDataSink(
                owner.cache,
                owner.maxCacheFileSize,
            ),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            /* eventListener */
            null,
        )
    }
}
