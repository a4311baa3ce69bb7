package app.rating

import app.analytics.PreferenceKey
import app.analytics.PreferencesDataSource

/**
 * Stores the answer of [AppRatingTrigger] (6 once the rating was accepted, 1 for "later" or a
 * decline) as the rating state and counts the starts again from 0.
 */
class CatalogRecyclerHost(private val answer: Int) : (PreferencesDataSource) -> Unit {
    override fun invoke(preferences: PreferencesDataSource) {
        preferences.putInt(PreferenceKey.RATING_STATE, answer)
        preferences.putInt(PreferenceKey.APP_START_COUNT, 0)
    }
}
