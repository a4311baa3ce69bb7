package app.rating

import app.analytics.PreferenceKey
import app.analytics.PreferencesDataSource
import kotlin.jvm.internal.Ref

/**
 * Writes into [shouldShow] whether the rating prompt may be shown: while no answer is stored, and
 * once the app was started at least as many times as the prompt was last postponed by
 * (AppRatingTrigger counts the starts again from 0).
 */
class RatingEligibilityCheck(private val shouldShow: Ref.BooleanRef) : (PreferencesDataSource) -> Unit {
    override fun invoke(preferences: PreferencesDataSource) {
        @Suppress("UNCHECKED_CAST")
        shouldShow.element = preferences.getInt(PreferenceKey.RATING_STATE as PreferenceKey<Int>) == 0 &&
            preferences.getInt(PreferenceKey.APP_START_COUNT as PreferenceKey<Int>) >=
            preferences.getInt(PreferenceKey.RATING_POSTPONED_STARTS as PreferenceKey<Int>)
    }
}
