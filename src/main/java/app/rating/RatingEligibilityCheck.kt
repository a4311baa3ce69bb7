package app.rating

import app.analytics.PreferenceKey
import app.analytics.PreferencesDataSource
import kotlin.jvm.internal.Ref

/** Writes into [shouldShow] whether the rating prompt may be shown: only while no answer is stored. */
class RatingEligibilityCheck(private val shouldShow: Ref.BooleanRef) : (PreferencesDataSource) -> Unit {
    override fun invoke(preferences: PreferencesDataSource) {
        @Suppress("UNCHECKED_CAST")
        shouldShow.element = preferences.getInt(PreferenceKey.RATING_STATE as PreferenceKey<Int>) == 0
    }
}
