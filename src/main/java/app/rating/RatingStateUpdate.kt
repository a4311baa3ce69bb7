package app.rating

import app.analytics.PreferenceKey
import app.analytics.PreferencesDataSource

/** Stores the answer given to the rating prompt, so the prompt is not asked again. */
class RatingStateUpdate(private val state: Int) : (PreferencesDataSource) -> Unit {
    override fun invoke(preferences: PreferencesDataSource) {
        preferences.putInt(PreferenceKey.RATING_STATE, state)
    }
}
