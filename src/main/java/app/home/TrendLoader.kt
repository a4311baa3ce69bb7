/*
 * Loads the slide's trend from the trends cache by the id stored under the TREND_ID_KEY argument,
 * reading only the first row.
 */
package app.home

import app.cache.CacheType
import app.datasource.ServerDataSource
import com.talrerel.osmose.android.activities.fragments.home.SlideTrendFragment
import app.database.tables.TrendCache
import com.talrerel.osmose.core.model.objects.server.Trend

internal class TrendLoader(private val fragment: SlideTrendFragment) : () -> Trend {
  override fun invoke(): Trend {
    val cursor =
        (ServerDataSource.cacheManager().getCache(
            CacheType.TRENDS
        ) as TrendCache)
            .queryById(
                fragment.requireArguments().getLong("TREND_ID_KEY")
            )
    // use closes the cursor even when reading fails. An empty result yields null, and the !! then
    // throws, so the trend must already be cached.
    return cursor.use {
      if (it.moveToNext()) TrendCache.readTrend(it) else null
    }!!
  }
}
