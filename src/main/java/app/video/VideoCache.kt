package app.video

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache

/**
 * The disk cache of the videos read from the network: files of up to [maxCacheFileSize] bytes,
 * [maxCacheBytes] in all, in the app cache directory.
 */
class VideoCache(
    val context: Context,
    val transferListener: TransferListener?,
) : DataSource.Factory {
    val maxCacheBytes: Long = 100L * 1024 * 1024
    val maxCacheFileSize: Long = 20L * 1024 * 1024

    var isCacheEnabled = false
        private set

    private val cacheLazy = lazy(CreateMediaCache(this))
    val cache: SimpleCache by cacheLazy

    fun setCacheEnabled(enabled: Boolean) {
        isCacheEnabled = enabled
    }

    override fun createDataSource(): CacheDataSource = CreateCacheDataSource(this).invoke()

    /** Closes the cache if it was opened. */
    fun release() {
        if (cacheLazy.isInitialized()) {
            cache.release()
        }
        isCacheEnabled = false
    }
}
