/*
 * Forwards the terms-of-use dialog answer to the presenter. Positive marks the terms accepted, and
 * negative declines them with null arguments. Any other button, such as neutral, is only logged.
 */
package app.splashscreen

import android.content.DialogInterface
import android.util.Log
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController

internal class TermsOfUseDialogClickHandler(
    private val presenter: SplashScreenController,
) : (DialogInterface, Int) -> Unit {

    override fun invoke(p0: DialogInterface, p1: Int) {
        when (p1) {
            DialogInterface.BUTTON_POSITIVE -> presenter.setTermsAccepted(true)
            DialogInterface.BUTTON_NEGATIVE -> presenter.onTermsDeclined(null, null)
            else -> Log.i("SplashcreenActivity", "Terms of use dialog button not handled")
        }
    }
}
