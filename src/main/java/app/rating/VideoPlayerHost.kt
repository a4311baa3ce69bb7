package app.rating

import app.analytics.PreferenceKey
import app.analytics.PreferencesDataSource

/**
 * Puts the rating prompt back to the given answer and start count ([EventTracker]'s
 * trackWithDefaults: 0 and 0 after a declined prompt, so it may be asked again).
 */
class VideoPlayerHost(private val state: Int, private val startCount: Int) : (PreferencesDataSource) -> Unit {
    override fun invoke(preferences: PreferencesDataSource) {
        preferences.putInt(PreferenceKey.RATING_STATE, state)
        preferences.putInt(PreferenceKey.APP_START_COUNT, startCount)
    }
}
