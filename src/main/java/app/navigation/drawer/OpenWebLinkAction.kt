package app.navigation.drawer

import app.analytics.PreferenceKey
import app.datalayer.factory.DataLayer
import app.support.AppHelpers
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.ResourceUtils

/**
 * Callback invoked when the user wants to access the store's website.
 */
class OpenWebLinkAction(private val activity: BaseActivity) : () -> Unit {

    /**
     * Both branches open the same web_link string; the resource flag only picks an in-app WebView
     * or the URL helper.
     */
    public override operator fun invoke() {
        // Reset the store feedback decline count
        if (activity.resources.getBoolean(
                R.bool.store_feedback_decline_count_in_drawer_website
            )
        ) {
            // Putting null under the key resets the decline count, and only when the resource flag
            // asks for it.
            DataLayer.preferencesData.putInt(
                PreferenceKey.STORE_FEEDBACK_DECLINE_COUNT, null
            )
        }
        // Open the website in an in-app WebView
        if (activity.resources.getBoolean(R.bool.enable_drawer_website_webview)) {
            WebViewLauncher.open(
                activity,
                ResourceUtils.getString(activity, R.string.web_link),
                ResourceUtils.getString(activity, R.string.website_in_menu)
            )
        } else { // Otherwise hand the link over to the URL helper
            AppHelpers.openUrlExternally(activity, ResourceUtils.getString(activity, R.string.web_link))
        }
    }
}
