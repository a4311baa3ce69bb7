package app.listeners

import android.view.View
import app.screen.ScreenshotClickRouter
import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment

/**
 * The screenshot tool's "from file" button: the click is routed like the panel's other controls
 * (the router's index), then the host opens the system picker for the file to run.
 */
class DualTargetClickListener(
    private val host: ScreenshotatorFragment,
    private val router: ScreenshotatorFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        ScreenshotClickRouter(router, index).onClick(view)
        host.launcher.launch("*/*")
    }
}
