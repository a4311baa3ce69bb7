/*
 * Reads the homepage cache table and returns the first home page for the key stored as
 * HOMEPAGE_KEY in the fragment's arguments.
 */
package app.home

import com.talrerel.osmose.android.activities.fragments.home.SlideHomepageFragment
import com.talrerel.osmose.core.model.objects.server.HomePage
import app.cache.CacheType
import app.datasource.ServerDataSource
import app.database.tables.HomePageTable

internal class HomePageLoader(
    private val fragment: SlideHomepageFragment
) : () -> HomePage {
    /**
     * This throws if the fragment has no arguments or if no page is found.
     */
    override fun invoke(): HomePage =
        (ServerDataSource.cacheManager()
            .getCache(CacheType.HOMEPAGES) as HomePageTable)
            .loadHomePages(fragment.requireArguments().getLong("HOMEPAGE_KEY"))
            .first() as HomePage

}
