/*
 * Renders the splash screen from the controller's current login state. It first writes stored
 * credentials into the input fields. It then chooses the message text, color and typeface and
 * works out which buttons and fields are enabled. While downloading, it also updates the progress
 * bar and info text. When not animated, it shows or hides groups of widgets per state through
 * animateIn and animateOut with the given transition. Every choice reads presenter state at call
 * time, so the screen only reflects a state change once this binder runs again.
 */
package com.talrerel.osmose.android.activities.splashscreen

import app.settings.AppPreferences
import android.graphics.Typeface
import androidx.annotation.ColorRes
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView
import app.context.AppContext
import app.requirements.RequirementLevel
import app.splashscreen.LoginState
import app.splashscreen.SplashScreenView
import androidx.core.content.ContextCompat
import app.ui5.PhotoStyles
import app.ui5.ScrollMode
import app.ui5.ViewUtils

internal class SplashScreenViewBinder(
    private val presenter: SplashScreenController,
    private val activity: SplashScreenActivity,
    private val animated: Boolean,
    private val transition: ScrollMode
) : Function1<SplashScreenView, Unit> {
    override fun invoke(view: SplashScreenView) {
        run {
            // Saved credentials are written into the fields on every bind; the password is only
            // filled in when a login is also stored.
            // Except while credentials are awaited and the username field holds typed input: it is kept.
            if (presenter.state === LoginState.WAITING_CREDENTIALS && view.usernameField.text.isNotEmpty()) return@run
            val username = AppPreferences.getLogin()
            if (username != null) {
                view.usernameField.setText(username)
                val password = AppPreferences.getPassword()
                if (password != null) {
                    view.passwordField.setText(password)
                }
            }
        }
        // These are declared without initializers and assigned once inside the blocks below, so
        // the compiler checks that each state branch sets the text and style.
        val hintText: String?
        val textStyle: Int
        val enableLoginButton: Boolean
        val enablePauseResumeButton: Boolean
        val enableStopButton: Boolean
        val enableUpdateButton: Boolean
        val enableSkipButton: Boolean
        val enableUsernameField: Boolean
        val enablePasswordField: Boolean
        run {
            val resources = view.resources
            val messageTextView: TalrerelTextView = view.messageView

            // Starts at the default text color; only the error and hint cases below override it.
            @ColorRes var textColor = R.color.splashscreen_text_color
            when (presenter.state) {
                LoginState.DOWNLOADING -> {
                    hintText = presenter.defaultMessage
                    textStyle = Typeface.NORMAL
                }
                // In the two credential-entry states, a set message wins and is drawn red when it
                // is an error. With no message, the hint is shown in the hint color, bold only
                // when the boolean resource is true.
                LoginState.DEFAULT_CREDENTIALS, LoginState.WAITING_CREDENTIALS -> {
                    if (presenter.message !== null) {
                        if (presenter.isErrorMessage) {
                            textColor = R.color.red_800
                        }
                        hintText = presenter.message
                        textStyle = Typeface.NORMAL
                    } else {
                        hintText = presenter.hintMessage
                        textColor = R.color.splashscreen_big_message_hint_color
                        textStyle =
                            if (resources.getBoolean(R.bool.splashscreen_big_message_hint_is_bold)) {
                                Typeface.BOLD
                            } else {
                                Typeface.NORMAL
                            }
                    }
                }
                // In these states the message is used as is, including null, and only the error
                // flag changes the color.
                LoginState.STORED_CREDENTIALS, LoginState.WAITING_FOR_CONFIRMATION, LoginState.WAITING_FOR_CONFIRMATION_NOT_USABLE, LoginState.IDLE, LoginState.PAUSED -> {
                    if (presenter.isErrorMessage) {
                        textColor = R.color.red_800
                    }
                    hintText = presenter.message
                    textStyle = Typeface.NORMAL
                }
                else -> {
                    // Any other state, including a null state, gets no message text.
                    hintText = null
                    textStyle = Typeface.NORMAL
                }
            }
            // The text is set only when it differs from the value cached in view.message, while
            // color and typeface are applied on every bind.
            if (view.message != hintText) {
                ViewUtils.setText(
                    messageTextView,
                    hintText
                )
                view.message = hintText
            }
            messageTextView.setTextColor(ContextCompat.getColor(view.context, textColor))
            // Typeface.create builds on the current typeface, so only the style switches between
            // bold and normal while the family is kept.
            messageTextView.typeface = Typeface.create(messageTextView.typeface, textStyle)
            run {
                val enableLogin = presenter.state === LoginState.DEFAULT_CREDENTIALS
                    || presenter.state === LoginState.STORED_CREDENTIALS
                    || presenter.state === LoginState.WAITING_CREDENTIALS
                enableLoginButton = enableLogin
            }
            run {
                // && binds tighter than ||, so this reads as PAUSED, or DOWNLOADING with the
                // service running; DOWNLOADING with the service stopped leaves the button
                // disabled.
                val enablePauseResume = presenter.state === LoginState.PAUSED || presenter.state === LoginState.DOWNLOADING && activity.serviceConnection.isServiceRunning(
                    activity
                )
                enablePauseResumeButton = enablePauseResume
            }
            run {
                // While downloading, stop is enabled only outside offline mode; while paused, it
                // is enabled whatever the mode.
                val enableButton =
                    (presenter.state === LoginState.DOWNLOADING && presenter.downloadMode !== SplashScreenActivity.SplashscreenDownloadMode.OFFLINE_MODE)
                        || presenter.state === LoginState.PAUSED
                enableStopButton = enableButton
            }
            run {
                val enableButton =
                    presenter.state === LoginState.WAITING_FOR_CONFIRMATION || presenter.state === LoginState.WAITING_FOR_CONFIRMATION_NOT_USABLE
                enableUpdateButton = enableButton
            }
            run {
                // In offline mode, skip is enabled in every state; otherwise only while waiting
                // for confirmation.
                val enableButton = presenter.state === LoginState.WAITING_FOR_CONFIRMATION
                    || presenter.downloadMode === SplashScreenActivity.SplashscreenDownloadMode.OFFLINE_MODE
                enableSkipButton = enableButton
            }
            run {
                val enableFields = presenter.state === LoginState.WAITING_CREDENTIALS
                enableUsernameField = enableFields
                enablePasswordField = enableFields
            }
        }
        view.loginButton.isEnabled = enableLoginButton
        view.pauseResumeButton.isEnabled = enablePauseResumeButton
        // The label changes only in these two states; in every other state the previous label
        // stays.
        if (presenter.state === LoginState.DOWNLOADING) {
            view.pauseResumeButton.text = view.getString(R.string.pause)
        } else if (presenter.state === LoginState.PAUSED) {
            view.pauseResumeButton.text = view.getString(R.string.resume_download)
        }
        view.stopButton.isEnabled = enableStopButton
        view.updateButton.isEnabled = enableUpdateButton
        view.skipButton.isEnabled = enableSkipButton
        view.usernameField.isEnabled = enableUsernameField
        view.passwordField.isEnabled = enablePasswordField
        if (presenter.state === LoginState.DOWNLOADING) {
            // Photo progress replaces overall progress when the controller uses photos.
            val progress = if (presenter.usesPhotos()) presenter.photoProgress else presenter.progress
            // For progress of zero or less, animation is turned off while the value is set and
            // then turned back on; a positive value is set with the bar's current animation
            // setting.
            if (progress <= 0) {
                view.progressBar.setAnimationEnabled(false)
            }
            view.progressBar.setProgress(progress)
            if (progress <= 0) {
                view.progressBar.setAnimationEnabled(true)
            }
            view.infoText.text = presenter.progressText
        }
        // Visibility changes run only when animated is false; with animated true, only enablement,
        // labels, text and progress change.
        if (!animated) {
            // In offline mode the skip and stop buttons trade places: while downloading or paused,
            // skip is shown and stop hidden, and outside offline mode it is the other way round.
            val skipIsOfflineMode =
                presenter.downloadMode === SplashScreenActivity.SplashscreenDownloadMode.OFFLINE_MODE
            // The offline switch is offered only when the requirement level is not ALL and
            // PhotoStyles allows it.
            val shouldShowOfflineMode = AppContext.navigator().requirementLevel !== RequirementLevel.ALL &&
                PhotoStyles.shouldShowOfflineMode(view.resources, false)
            val parentTypeTransition = transition
            when (presenter.state) {
                LoginState.DOWNLOADING -> {
                    view.animateOut(
                        parentTypeTransition,
                        view.loginButton,
                        view.updateButton,
                        if (skipIsOfflineMode) view.stopButton else view.skipButton,
                        view.forgotPasswordLink,
                        view.offlineModeSwitchLayout,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper
                    )
                    view.animateIn(
                        parentTypeTransition,
                        view.pauseResumeButton,
                        if (skipIsOfflineMode) view.skipButton else view.stopButton,
                        view.progressBar,
                        view.infoText
                    )
                }
                // The three credential states share the offline switch rule. Only
                // WAITING_CREDENTIALS also reveals the forgot-password link, the splash layout and
                // the password wrapper for typing.
                LoginState.DEFAULT_CREDENTIALS -> {
                    if (shouldShowOfflineMode) {
                        view.animateIn(parentTypeTransition, view.offlineModeSwitchLayout)
                    } else {
                        view.animateOut(parentTypeTransition, view.offlineModeSwitchLayout)
                    }
                    view.animateIn(parentTypeTransition, view.loginButton)
                    view.animateOut(
                        parentTypeTransition,
                        view.stopButton,
                        view.pauseResumeButton,
                        view.updateButton,
                        view.skipButton,
                        view.forgotPasswordLink,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper,
                        view.progressBar,
                        view.infoText
                    )
                }
                LoginState.WAITING_CREDENTIALS -> {
                    if (shouldShowOfflineMode) {
                        view.animateIn(parentTypeTransition, view.offlineModeSwitchLayout)
                    } else {
                        view.animateOut(parentTypeTransition, view.offlineModeSwitchLayout)
                    }
                    view.animateIn(parentTypeTransition, view.loginButton, view.forgotPasswordLink, view.splashscreenLayout, view.passwordFieldWrapper)
                    view.animateOut(parentTypeTransition, view.stopButton, view.updateButton, view.pauseResumeButton, view.skipButton, view.progressBar, view.infoText)
                }
                LoginState.STORED_CREDENTIALS -> {
                    if (shouldShowOfflineMode) {
                        view.animateIn(parentTypeTransition, view.offlineModeSwitchLayout)
                    } else {
                        view.animateOut(parentTypeTransition, view.offlineModeSwitchLayout)
                    }
                    view.animateIn(parentTypeTransition, view.loginButton)
                    view.animateOut(
                        parentTypeTransition,
                        view.stopButton,
                        view.updateButton,
                        view.pauseResumeButton,
                        view.skipButton,
                        view.forgotPasswordLink,
                        view.progressBar,
                        view.infoText,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper
                    )
                }
                // Both confirmation states show update, but skip appears only in the usable
                // variant, matching enableSkipButton.
                LoginState.WAITING_FOR_CONFIRMATION -> {
                    view.animateIn(parentTypeTransition, view.updateButton, view.skipButton)
                    view.animateOut(
                        parentTypeTransition,
                        view.loginButton,
                        view.pauseResumeButton,
                        view.stopButton,
                        view.forgotPasswordLink,
                        view.progressBar,
                        view.infoText,
                        view.offlineModeSwitchLayout,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper
                    )
                }
                LoginState.WAITING_FOR_CONFIRMATION_NOT_USABLE -> {
                    view.animateIn(parentTypeTransition, view.updateButton)
                    view.animateOut(
                        parentTypeTransition,
                        view.loginButton,
                        view.pauseResumeButton,
                        view.stopButton,
                        view.skipButton,
                        view.forgotPasswordLink,
                        view.progressBar,
                        view.infoText,
                        view.offlineModeSwitchLayout,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper
                    )
                }
                // IDLE hides every control handled in this method.
                LoginState.IDLE -> {
                    view.animateOut(
                        parentTypeTransition,
                        view.loginButton,
                        view.offlineModeSwitchLayout,
                        view.stopButton,
                        view.updateButton,
                        view.pauseResumeButton,
                        view.skipButton,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper,
                        view.forgotPasswordLink,
                        view.progressBar,
                        view.infoText
                    )
                }
                LoginState.PAUSED -> {
                    view.animateIn(
                        parentTypeTransition,
                        view.pauseResumeButton,
                        if (skipIsOfflineMode) view.skipButton else view.stopButton
                    )
                    view.animateOut(
                        parentTypeTransition,
                        view.loginButton,
                        view.updateButton,
                        if (skipIsOfflineMode) view.stopButton else view.skipButton,
                        view.forgotPasswordLink,
                        view.progressBar,
                        view.infoText,
                        view.offlineModeSwitchLayout,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper
                    )
                }
                // A null state leaves visibility untouched, whereas an unlisted state hides every
                // control below.
                null -> {
                }
                else -> {
                    view.animateOut(
                        parentTypeTransition,
                        view.loginButton,
                        view.stopButton,
                        view.updateButton,
                        view.skipButton,
                        view.pauseResumeButton,
                        view.forgotPasswordLink,
                        view.progressBar,
                        view.infoText,
                        view.offlineModeSwitchLayout,
                        view.splashscreenLayout,
                        view.passwordFieldWrapper
                    )
                }
            }
        }
    }
}
