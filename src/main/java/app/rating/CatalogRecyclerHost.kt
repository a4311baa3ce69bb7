package app.rating

import app.analytics.PreferenceKey
import app.analytics.PreferencesDataSource

/**
 * Postpones the rating prompt by [launches] starts of the app ([AppRatingTrigger]: 6 once the
 * rating was accepted, 1 for "later" or a decline): stores them and counts the starts again from 0.
 */
class CatalogRecyclerHost(private val launches: Int) : (PreferencesDataSource) -> Unit {
    override fun invoke(preferences: PreferencesDataSource) {
        preferences.putInt(PreferenceKey.RATING_POSTPONED_STARTS, launches)
        preferences.putInt(PreferenceKey.APP_START_COUNT, 0)
    }
}
