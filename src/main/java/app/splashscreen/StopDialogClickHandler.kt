/*
 * Handles the buttons of the stop-download confirmation. A positive answer stops the download and
 * disables interactions on the activity. A negative answer does nothing, and any other button is
 * only logged.
 */
package app.splashscreen

import android.content.DialogInterface
import android.util.Log
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController

internal class StopDialogClickHandler(
    private val presenter: SplashScreenController,
    private val activity: SplashScreenActivity,
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        when (which) {
            // The state is checked again at click time. If the download is no longer downloading
            // images or parsing projects, the positive answer is ignored.
            DialogInterface.BUTTON_POSITIVE -> when (presenter.state) {
                LoginState.DOWNLOADING_IMAGES,
                LoginState.PARSING_PROJECTS,
                -> {
                    presenter.stopDownload()
                    // Interactions are turned off right after stopDownload is called.
                    activity.isInteractionsEnabled = false
                }
                else -> Unit
            }
            DialogInterface.BUTTON_NEGATIVE -> Unit
            else -> Log.i("SplashcreenActivity", "Stopp dialog button not handled")
        }
    }
}
