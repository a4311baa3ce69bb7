package app.navigation.drawer

import android.app.Activity
import android.content.Intent

/**
 * Hands the link that opened an activity on to the intent it starts, so the next screen opens it.
 */
object LinkIntentHelper {
    @JvmStatic
    fun addLinkFlags(activity: Activity, intent: Intent) {
        val link = activity.intent ?: return
        intent.data = link.data
        link.extras?.let { intent.putExtras(it) }
    }
}
