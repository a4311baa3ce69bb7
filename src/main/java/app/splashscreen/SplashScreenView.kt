/*
 * Holds the splash screen widgets as lazily resolved properties; each is backed by a lookup object
 * that searches the root view on first access. Lookups for animatable views also add an
 * animatedViews entry, which maps the view to an in and out transition pair. A view is therefore
 * animated only once its property has been read. restoreState sets the progress range, the
 * password reset link text and optional button underlining. animateIn and animateOut play the
 * first or second registered transition for each view passed to them.
 */
package app.splashscreen

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui3.ConfiguratorMenu
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelProgressBar
import com.talrerel.osmose.android.util.views.TalrerelTextView

/**
 *  View holder of the splash screen: login fields, download progress and controls.
 *  It shows or hides screen sections with animations.
 */
class SplashScreenView(
    root: View
) : ConfiguratorMenu(root) {
    var message: String? = null
    val messageView: TalrerelTextView by lazy(SplashMessageLookup(this))
    val progressBar: TalrerelProgressBar by lazy(SplashProgressBarLookup(this))
    val infoText: TalrerelTextView by lazy(SplashProgressTextLookup(this))
    val splashscreenLayout by lazy(LoginFieldWrapperLookup(this))
    val usernameField: EditText by lazy(LoginFieldLookup(this))
    val offlineModeSwitchLayout: View by lazy(OfflineModeSwitchLayoutLookup(this))
    /**
     * Kept as a Lazy object rather than delegated, so callers read it through value and can check
     * isInitialized; the same holds for closeButton and passwordNextButton.
     */
    val loadingIndicator = lazy(OfflineModeSwitchLookup(this))
    val closeButton = lazy(LoginNextButtonLookup(this))
    val passwordFieldWrapper: View by lazy(PasswordFieldWrapperLookup(this))
    val passwordField: EditText by lazy(PasswordFieldLookup(this))
    val passwordNextButton = lazy(PasswordNextButtonLookup(this))
    val forgotPasswordLink: TextView by lazy(ForgottenPasswordLookup(this))
    val loginButton: Button by lazy(LoginButtonLookup(this))
    val pauseResumeButton: Button by lazy(PauseResumeButtonLookup(this))
    val updateButton: Button by lazy(UpdateButtonLookup(this))
    val skipButton: Button by lazy(SkipButtonLookup(this))
    val stopButton: Button by lazy(StopButtonLookup(this))
    /**
     * Filled by the lookups as views are first resolved; keys are view instances, and each pair
     * holds the in transition first and the out transition second.
     */
    val animatedViews = mutableMapOf<View, Pair<TransitionType, TransitionType>>()

    override fun restoreState(savedInstanceState: Bundle) {
        // Sets the bar maximum to 1000 on every restore; savedInstanceState itself is not read
        // here.
        progressBar.max = 1000

        // When the boolean resource enables password reset, the link text is an HTML anchor
        // wrapping the forgot_password string; otherwise the text is empty.
        forgotPasswordLink.text = if (root.resources.getBoolean(
                R.bool.splaschscreen_display_password_reset
            )
        ) {
            "<a href=\"SITE_ENDPOINT/users/password/new" +
                "\">${getString(R.string.forgot_password)}</a>"
        } else {
            ""
        }

        // OR-ing UNDERLINE_TEXT_FLAG keeps each button's existing paint flags. Reading these
        // properties also resolves them, which for the pause/resume, stop, update and skip buttons
        // registers their alpha transitions, but only when this resource is true.
        if (root.resources.getBoolean(R.bool.splashscreen_underline_button)) {
            loginButton.paintFlags = loginButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            pauseResumeButton.paintFlags = pauseResumeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            stopButton.paintFlags = stopButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            updateButton.paintFlags = updateButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            skipButton.paintFlags = skipButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * For each view, builds and starts its out transition (the pair's second) with the given
     * scroll mode; views without an animatedViews entry are skipped silently.
     */
    fun animateOut(animationType: ScrollMode, vararg views: View) {
        views.forEach {
            animatedViews[it]?.let { transitions ->
                ViewAnimations.createAnimation(it, transitions.second).run {
                    setAnimType(animationType)
                    start()
                }
            }
        }
    }

    /**
     * Same as animateOut but plays the in transition, the pair's first element.
     */
    fun animateIn(animationType: ScrollMode, vararg views: View) {
        views.forEach {
            animatedViews[it]?.let { transitions ->
                ViewAnimations.createAnimation(it, transitions.first).run {
                    setAnimType(animationType)
                    start()
                }
            }
        }
    }
}
