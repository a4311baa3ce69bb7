package app.navigation.drawer

import com.talrerel.osmose.android.activities.LinkActivity

/**
 * Handles the result of the check run by [LinkActivity].
 *
 * On success the activity's opening manager takes over, otherwise the activity is closed.
 */
internal class LinkActivityResultAction(private val activity: LinkActivity) : (Boolean, Int) -> Unit {
    /**
     * resultCode is never read; only isCompatible decides whether the opening manager opens or the
     * activity finishes.
     */
    public override operator fun invoke(
        isCompatible: Boolean,
        resultCode: Int
    ) {
        if (isCompatible) {
            LinkActivity.getOpeningManager(activity).apply {
                isReady = true
                tryOpenApp()
            }
        } else {
            activity.finish()
        }
    }
}
