/*
 * Routes clicks from the splash screen buttons to the presenter, with the action picked by the
 * mode fixed at construction. Mode 0 submits the login form, 1 and 3 both call onPauseResume, 2
 * asks to stop a download, and any other value skips it. Each branch reads the presenter's
 * LoginState first. A click that does not fit that state is reported through ErrorMapper and
 * splashScreen.onError instead of acting.
 */
package app.splashscreen

import android.view.View
import app.dialogs.ConfirmDialog
import app.dialogs.TermsOfUseDialogFragment
import app.message.ErrorMapper
import app.settings.AppPreferences
import app.ui5.ViewUtils
import com.talrerel.osmose.android.TalrerelApplication
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.monsieurmeuble.R

internal class SplashScreenClickListener(
    private val splashScreenActivity: SplashScreenActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // The login branch runs only once the view holder is attached, because it clears focus
            // on the username and password fields of that view.
            0 -> splashScreenActivity.viewHolder.whenAttached {
                it.passwordField.clearFocus()
                it.usernameField.clearFocus()
                ViewUtils.hideKeyboard(view)
                // FULL_DOWNLOAD is set on every login click before the state check, so it is set
                // even when the form is invalid or the state is rejected.
                AppPreferences.setBoolean(splashScreenActivity, "FULL_DOWNLOAD", true)
                splashScreenActivity.presenter.run {
                    when (state) {
                        // In these five states no login is under way, so a new submission is
                        // allowed. An invalid form makes the click do nothing further.
                        LoginState.IDLE, LoginState.FAILED, LoginState.DEFAULT_CREDENTIALS, LoginState.STORED_CREDENTIALS, LoginState.WAITING_CREDENTIALS -> {
                            if (splashScreen.isLoginFormValid) {
                                // The terms dialog is shown under termsDialogKey when needed. A
                                // false result means no dialog was shown, and the login goes on
                                // here at once. Otherwise this click does nothing more.
                                val isShown = TermsOfUseDialogFragment.show(
                                    splashScreen,
                                    splashScreen.supportFragmentManager,
                                    termsDialogKey,
                                    true,
                                )
                                if (!isShown) {
                                    // Crash reporting is turned on in preferences and then
                                    // initialized, and both happen before launchApp(true).
                                    AppPreferences.setBoolean(splashScreen.applicationContext, "CRASH_REPORTING_STATE", true)
                                    TalrerelApplication.initializeCrashReporting(
                                        splashScreen.applicationContext,
                                    )
                                    launchApp(true)
                                }
                            }
                        }
                        // After a successful offline login, or while images download, the click
                        // requests a login instead of launching the app.
                        LoginState.OFFLINE_LOGIN_SUCCESS, LoginState.DOWNLOADING_IMAGES -> {
                            requestLogin(true)
                        }
                        else -> {
                            // Illegal state
                            splashScreen.onError(
                                ErrorMapper.map(IllegalStateException("Login button clicked in state : ${state!!.name}")).message,
                            )
                        }
                    }
                }
            }
            // Modes 1 and 3 make the same presenter call.
            1 -> splashScreenActivity.presenter.onPauseResume()
            2 -> with(splashScreenActivity.presenter) {
                // Status is cleared before the state check, so it is cleared even when the stop
                // click is rejected.
                updateStatus(null, false)
                when (state) {
                    LoginState.DOWNLOADING_IMAGES, LoginState.PARSING_PROJECTS -> {
                        // A dialog already present under DOWNLOAD_STOP_DIALOG is reused, so a
                        // second stop dialog is not shown on top of it.
                        var dialog =
                            splashScreen.supportFragmentManager.findFragmentByTag(
                                "DOWNLOAD_STOP_DIALOG",
                            ) as ConfirmDialog?
                        if (dialog == null) {
                            dialog = ConfirmDialog.create(
                                true,
                                app.support.SupportHelpers.stringFromContext(splashScreen, R.string.stop),
                                app.support.SupportHelpers.stringFromContext(splashScreen, R.string.sentence_lost_data),
                                app.support.SupportHelpers.stringFromContext(splashScreen, R.string.yes),
                            )
                            dialog.show(
                                splashScreen.supportFragmentManager,
                                "DOWNLOAD_STOP_DIALOG",
                            )
                        }
                        // The callback is assigned in both cases, so a dialog found by tag is also
                        // wired to stopDialogHandler.
                        dialog.callback = stopDialogHandler
                    }
                    // Once the download has succeeded, a stop click does nothing and reports no
                    // error.
                    LoginState.DOWNLOAD_SUCCESS -> Unit
                    else -> splashScreen.onError(
                        ErrorMapper.map(IllegalStateException("On stop clicked from illegal state : ${state!!.name}")).message,
                    )
                }
            }
            3 -> splashScreenActivity.presenter.onPauseResume()
            else -> with(splashScreenActivity.presenter) {
                // For a skip click, status is cleared the same way as in the stop branch.
                updateStatus(null, false)
                when (state) {
                    // A skip is accepted only in offline download mode while images download or
                    // projects parse, or after a failed download. Every other case, including
                    // online mode in these two states, falls through to the error report below.
                    LoginState.DOWNLOADING_IMAGES -> {
                        if (downloadMode == SplashScreenActivity.SplashscreenDownloadMode.OFFLINE_MODE) {
                            // The state goes back to IDLE before finishSplash runs, and the return
                            // skips the error report.
                            state = LoginState.IDLE
                            finishSplash()
                            return@with
                        }
                    }

                    LoginState.PARSING_PROJECTS -> {
                        if (downloadMode == SplashScreenActivity.SplashscreenDownloadMode.OFFLINE_MODE) {
                            // While parsing, the download is reset first, then the state is set to
                            // IDLE, then the splash is finished.
                            resetDownload()
                            state = LoginState.IDLE
                            finishSplash()
                            return@with
                        }
                    }
                    // A failed download can be skipped in any download mode.
                    LoginState.DOWNLOAD_FAILED -> {
                        finishSplash()
                        return@with
                    }
                    else -> {
                    }
                }

                // IllegalStates
                splashScreen.onError(
                    ErrorMapper.map(IllegalStateException("Skip button clicked in state : ${state!!.name}")).message,
                )
            }
        }
    }
}
