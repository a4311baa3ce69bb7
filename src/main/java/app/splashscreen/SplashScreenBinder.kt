/*
 * Wires up a SplashScreenView. It first configures the page through the activity's view model,
 * then restores the main adapter from the saved bundle. Next it sets the login button's label and
 * attaches the click listeners. Each of the five buttons gets its own SplashScreenClickListener,
 * with an index from 0 to 4. Finally, the two login fields are prepared, each with its own next
 * button and action.
 */
package app.splashscreen

import android.os.Bundle
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import app.settings.AppPreferences

class SplashScreenBinder(private val activity: SplashScreenActivity, private val bundle: Bundle?) : (SplashScreenView) -> Unit {

    override fun invoke(holder: SplashScreenView) {
        val vm = activity.viewModel
        vm.configurePage(holder.root)
        activity.mainAdapter.restoreState(bundle)
        // With stored credentials the button shows the synchronize catalog label, otherwise the
        // connection label.
        val catalogAccess = if (activity.presenter.hasStoredCredentials) R.string.synchronize_catalog else R.string.connection
        holder.loginButton.setText(catalogAccess)
        holder.loginButton.setOnClickListener(SplashScreenClickListener(activity, 0))
        holder.pauseResumeButton.setOnClickListener(SplashScreenClickListener(activity, 1))
        holder.stopButton.setOnClickListener(SplashScreenClickListener(activity, 2))
        holder.updateButton.setOnClickListener(SplashScreenClickListener(activity, 3))
        holder.skipButton.setOnClickListener(SplashScreenClickListener(activity, 4))
        // restore the stored state before the listener is attached
        holder.loadingIndicator.value.isChecked = AppPreferences.cachedBoolean(activity, "DOWNLOAD_ALL_SWITCH")
        // Changes to the switch are handed to PreferenceSwitchListener with index 3.
        holder.loadingIndicator.value.setOnCheckedChangeListener(app.settings.PreferenceSwitchListener(activity, 3))
        activity.prepareLoginField(holder.usernameField, holder.closeButton.value, SplashScreenFocusClickAction(activity))
        activity.prepareLoginField(holder.passwordField, holder.passwordNextButton.value, HideKeyboardAction(activity))
    }
}
