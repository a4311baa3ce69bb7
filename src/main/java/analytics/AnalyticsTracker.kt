package analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsRegistry
import android.content.Context
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut

/**
 * The app's own analytics calls: shown screens, home shortcuts and the user's analytics consent.
 */
class AnalyticsTracker private constructor() {
    /** Reports that the screen is shown (Firebase's screen view event). */
    fun validatePage(screen: Screen) {
        val event = AnalyticsEvent(SCREEN_VIEW)
        event.stringParams[SCREEN_NAME] = screen.analyticsKey
        AnalyticsRegistry.tracker.track(event)
    }

    /**
     * Reports the home page shortcut the user chose (Firebase's select content event); the category
     * it opens is reported by the shortcut's opener (ShortcutOpener).
     */
    fun configure(shortcut: HomePageShortcut) {
        val event = AnalyticsEvent(SELECT_CONTENT)
        event.stringParams[CONTENT_TYPE] = HOME_SHORTCUT
        event.stringParams[ITEM_ID] = shortcut.id.toString()
        AnalyticsRegistry.tracker.track(event)
    }

    /** Turns analytics collection on or off as the user's "ANALYTICS_STATE" setting says. */
    fun updateAnalyticsConsent(context: Context) {
        val logger = AnalyticsRegistry.tracker.delegate as? FirebaseAnalyticsLogger ?: return
        logger.analytics.setAnalyticsCollectionEnabled(AppPreferences.cachedBoolean(context, "ANALYTICS_STATE"))
    }

    companion object {
        private const val SCREEN_VIEW = "screen_view"
        private const val SCREEN_NAME = "screen_name"
        private const val SELECT_CONTENT = "select_content"
        private const val CONTENT_TYPE = "content_type"
        private const val ITEM_ID = "item_id"
        private const val HOME_SHORTCUT = "home_shortcut"

        @JvmField
        val EVENTS = AnalyticsTracker()
    }
}
