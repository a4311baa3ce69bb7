/*
 * Opens the feedback URL resource in the in-app web view once FormPlaceholderFiller has filled its
 * placeholders. The view is titled with the feedback string and passes true as isForm.
 */
package app.navigation.drawer

import app.ui5.FormPlaceholderFiller
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.ResourceUtils

class OpenFeedbackAction(private val activity: BaseActivity) : () -> Unit {

    public override operator fun invoke() {
        WebViewLauncher.open(
            activity,
            FormPlaceholderFiller.fillPlaceholders(null, ResourceUtils.getString(activity, R.string.drawer_your_feedback_url)),
            ResourceUtils.formatString(activity, R.string.your_feedback),
            true
        )
    }
}
