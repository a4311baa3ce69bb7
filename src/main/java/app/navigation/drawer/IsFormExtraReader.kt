/*
 * Reads the "IsForm" boolean extra from the web view activity's launch intent, giving false when
 * it is absent.
 */
package app.navigation.drawer

import com.talrerel.osmose.android.activities.WebViewClassicActivity

internal class IsFormExtraReader(
    private val activity: WebViewClassicActivity
) : () -> Boolean {

    public override operator fun invoke(): Boolean {
        return activity.intent.getBooleanExtra("IsForm", false)
    }
}
