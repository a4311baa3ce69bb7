package com.talrerel.osmose.android.activities.splashscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.cache.service.CacheServiceConnection
import app.message.ErrorEvent
import app.message.ErrorListener
import app.requirements.RequirementLevel
import android.widget.EditText
import app.splashscreen.LoginState
import app.splashscreen.ScriptRunner
import app.splashscreen.SplashScreenBinder
import app.splashscreen.SplashScreenPresenter
import app.splashscreen.SplashScreenPresenterFactory
import app.splashscreen.SplashScreenScope
import app.splashscreen.SplashScreenViewHolderCreator
import app.splashscreen.SplashScreenView
import app.splashscreen.SplashViewModelProvider
import app.ui3.MenuHolder
import app.ui5.LaunchType
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.services.CacheService
import com.talrerel.osmose.android.util.AppOpeningManager

/**
 * The launcher: binds the download service, logs in and downloads the catalog as
 * [SplashscreenDownloadMode] asks, then lets [AppOpeningManager] open the app.
 */
class SplashScreenActivity : AppCompatActivity(), ErrorListener {

    /** How much the splash downloads before the app opens. */
    enum class SplashscreenDownloadMode(val downloadMode: RequirementLevel) {
        REQUIRED_ONLY(RequirementLevel.REQUIRED),
        REQUIRED_WITH_PHOTOS(RequirementLevel.REQUIRED_WITH_PHOTOS),
        REQUIRED_WITH_MINIMAL_DATA(RequirementLevel.REQUIRED_WITH_MINIMAL_DATA),
        ALL(RequirementLevel.ALL),
        /** No download: the app opens on the data already there. */
        OFFLINE_MODE(RequirementLevel.REQUIRED),
        /** A new download of the required data, asked by the server. */
        FORCE_UPDATE(RequirementLevel.REQUIRED),
        ;

        /** Whether the download refreshes data already there (FORCE_UPDATE). */
        val isUpdate: Boolean
            get() = this == FORCE_UPDATE
    }

    /** The splash views, once the layout is attached. */
    val viewHolder = MenuHolder<SplashScreenView>()

    /** The connection to the download service. */
    val serviceConnection = CacheServiceConnection()

    val handler = Handler(Looper.getMainLooper())

    /** Opens the app once the splash, the deep link and the AR check are done. */
    val appOpeningManager = AppOpeningManager()

    /** The login and download steps. */
    val presenter = SplashScreenController(this)

    /** The tutorial shown while the catalog downloads. */
    val viewModel: ScriptRunner by lazy(SplashViewModelProvider(this))

    /** The panel of catalog accesses, once the views exist. */
    val mainAdapter: SplashScreenPresenter by lazy(SplashScreenPresenterFactory(this))

    /** Whether the typed credentials can be sent: both filled when the form asks for them. */
    val isLoginFormValid: Boolean
        get() {
            var valid = true
            viewHolder.whenAttached {
                if (presenter.state == LoginState.WAITING_CREDENTIALS) {
                    valid = it.usernameField.text.isNotBlank() && it.passwordField.text.isNotEmpty()
                }
            }
            return valid
        }

    /** Whether the splash answers to the user. */
    var isInteractionsEnabled = true
        set(value) {
            field = value
            viewHolder.whenAttached { it.root.isEnabled = value }
        }

    /** The download mode asked by the intent, or the one the configuration asks. */
    val downloadMode: SplashscreenDownloadMode by lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra(packageName + "DOWNLOAD_MODE") as SplashscreenDownloadMode?
            ?: SplashScreenLauncher.computeDownloadMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splashscreen)
        viewHolder.attach(findViewById(R.id.splashscreen_root), savedInstanceState ?: Bundle(), SplashScreenViewHolderCreator)
        viewHolder.whenAttached(SplashScreenBinder(this, savedInstanceState))
        serviceConnection.listener = SplashScreenScope(this, presenter)
        appOpeningManager.start(this, LaunchType.APP_START)
    }

    override fun onStart() {
        super.onStart()
        serviceConnection.isBound = applicationContext.bindService(
            Intent(applicationContext, CacheService::class.java),
            serviceConnection.serviceConnection,
            Context.BIND_AUTO_CREATE,
        )
    }

    override fun onStop() {
        serviceConnection.unbind(this)
        super.onStop()
    }

    override fun onDestroy() {
        viewHolder.detach()
        appOpeningManager.release()
        super.onDestroy()
    }

    /** The service has nothing to do: the login steps start over. */
    fun onServiceIdle() {
        isInteractionsEnabled = true
        presenter.resetState()
    }

    /** The service works (logs in or downloads): its state is shown as it comes. */
    fun onServiceBusy() {
        isInteractionsEnabled = true
    }

    /** A catalog access was chosen (its user id is stored): the login goes on with it. */
    fun onCatalogSelected() = presenter.login(false)

    /** The catalog access chooser was closed without a choice: the login steps start over. */
    fun onCatalogAccessesShown() = presenter.resetState()

    fun setDownloading(downloading: Boolean) {
        presenter.isDownloading = downloading
    }

    /** Reports [error] without showing it. */
    fun reportError(error: ErrorEvent) {
        error.report()
    }

    fun handleError(error: ErrorEvent) = onError(error)

    /** Shows [error] and goes back to the login step, as the download can't go on. */
    fun showFatalError(error: ErrorEvent) = showError(this, error, true)

    /** [next] and the keyboard's action of [field] both run [action]. */
    fun prepareLoginField(field: EditText, next: View, action: (View) -> Unit) {
        next.setOnClickListener { action(it) }
        field.setOnEditorActionListener { view, _, _ ->
            action(view)
            true
        }
    }

    /** Errors are reported and shown. */
    override fun onError(error: ErrorEvent) {
        error.report()
        showError(error)
    }

    /** Shows the message of [error], or of its cause. */
    fun showError(error: ErrorEvent) {
        val message = error.message ?: error.throwable?.localizedMessage ?: getString(R.string.error_generic)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** Opens the splash screen on a new task, to download as [downloadMode] says. */
        @JvmStatic
        @JvmOverloads
        fun start(
            activity: Activity,
            downloadMode: SplashscreenDownloadMode = SplashScreenLauncher.computeDownloadMode(),
        ) = SplashScreenLauncher.startSplashScreen(activity, downloadMode)

        /** The tutorial of the splash screen of [activity]. */
        @JvmStatic
        fun state(activity: SplashScreenActivity): ScriptRunner = activity.viewModel

        /** The views of the splash screen of [activity]. */
        @JvmStatic
        fun menuHolder(activity: SplashScreenActivity): MenuHolder<SplashScreenView> = activity.viewHolder

        /**
         * Shows [error]; with [abort] the download stopped for good (no retry), so the splash goes
         * back to its login step with the error as its message.
         */
        @JvmStatic
        fun showError(activity: SplashScreenActivity, error: ErrorEvent, abort: Boolean) {
            activity.showError(error)
            if (abort) {
                activity.presenter.resetState()
                activity.presenter.setMessage(error.message ?: error.throwable?.localizedMessage, true)
            }
        }

        /** Hides the soft keyboard of [activity]. */
        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val view: View = activity.currentFocus ?: activity.window.decorView
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
