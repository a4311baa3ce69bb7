package app.rating

import app.analytics.PreferenceKey
import app.analytics.PreferencesDataSource

/** Counts one more start of the app in the stored preferences. */
object AppStartEvent : (PreferencesDataSource) -> Unit {
    override fun invoke(preferences: PreferencesDataSource) {
        @Suppress("UNCHECKED_CAST")
        val count = preferences.getInt(PreferenceKey.APP_START_COUNT as PreferenceKey<Int>)
        preferences.putInt(PreferenceKey.APP_START_COUNT, count + 1)
    }
}
