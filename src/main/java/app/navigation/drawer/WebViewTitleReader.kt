package app.navigation.drawer

import com.talrerel.osmose.android.activities.WebViewClassicActivity

/** The page title the launcher put in the intent (WebViewLauncher), empty when none. */
internal class WebViewTitleReader(
    private val activity: WebViewClassicActivity
) : () -> String {
    override fun invoke(): String = activity.intent.getStringExtra("WebViewTitle") ?: ""
}
