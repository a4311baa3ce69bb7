package app.analytics

import app.database3.AnalyticsTable

class CacheLookup(private val owner: TagStore) : () -> AnalyticsTable {

    override fun invoke(): AnalyticsTable {
        // The local analytics table of the data layer's database session.
        return owner.dataLayer.database.session.analytics()
    }
}
