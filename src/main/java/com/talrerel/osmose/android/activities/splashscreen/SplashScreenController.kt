package com.talrerel.osmose.android.activities.splashscreen

import app.cache.CacheStatus
import app.settings.AppPreferences
import app.splashscreen.BigHintProvider
import app.splashscreen.CredentialsLoginAction
import app.splashscreen.LoginState
import app.splashscreen.SplashScreenStopServices
import app.splashscreen.StopDialogClickHandler
import app.splashscreen.TermsOfUseDialogClickHandler
import app.ui5.ScrollMode
import com.talrerel.osmose.android.TalrerelApplication
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The login and download steps of the splash screen. It logs in with the default, stored or typed
 * credentials, has the cache service download the catalog, shows the service's progress and
 * opens the app once the download is done. Every change is shown through
 * [SplashScreenViewBinder].
 */
class SplashScreenController(val splashScreen: SplashScreenActivity) {

    /** The current step; null until the service has told its state. */
    var state: LoginState? = null

    /** How the next refresh shows and hides views. */
    private var scrollMode = ScrollMode.INSTANT

    /** The message under the logo, or null for the hint. */
    var message: String? = null
        private set

    /** Whether [message] tells of an error. */
    var isErrorMessage = false
        private set

    /** Whether a failed download waits for the user to retry. */
    var isRetryPending = false
        private set

    /** The download mode the splash was opened with. */
    val downloadMode: SplashScreenActivity.SplashscreenDownloadMode
        get() = splashScreen.downloadMode

    /** Whether the service reports a download in progress. */
    var isDownloading = false

    /** Title of the download step the service reports. */
    var username: String? = null

    /** Text of the download step the service reports. */
    var password: String? = null

    /** Progress of the current step, out of [progressMax]. */
    var progress = 0

    var progressMax = 0

    var animationMode = ScrollMode.INSTANT

    /** Download figures of the service. */
    var isPaused = false
        private set
    var size = 0
        private set
    var count = 0
        private set
    var directory: String? = null
        private set
    var path: String? = null
        private set

    /** Answers the terms of use dialog. */
    internal val termsDialogKey = TermsOfUseDialogClickHandler(this)

    /** Answers the dialog that confirms a stop. */
    internal val stopDialogHandler = StopDialogClickHandler(this, splashScreen)

    /** Logs in again with the stored credentials. */
    val retryAction = Runnable { login(false) }

    /** The message shown while downloading: the title of the step. */
    val defaultMessage: String?
        get() = username

    /** The hint shown over the login form, if any. */
    val hintMessage: String?
        get() = BigHintProvider(this, splashScreen).invoke()

    /** The text under the progress bar. */
    val progressText: String
        get() = password ?: ""

    /** Progress on the bar's scale of 0 to 1000. */
    val photoProgress: Int
        get() = if (progressMax > 0) (progress * 1000L / progressMax).toInt() else 0

    /** Whether the progress counts files (photos) out of a known total rather than a per-mille. */
    fun usesPhotos(): Boolean = progressMax > 0

    /** Whether the app has credentials of its own, used without a form. */
    fun hasDefaultCredentials(): Boolean =
        splashScreen.getString(R.string.default_login).isNotEmpty() &&
            splashScreen.getString(R.string.default_password).isNotEmpty()

    /** Whether credentials of an earlier login are stored. */
    val hasStoredCredentials: Boolean
        get() = !AppPreferences.getLogin().isNullOrEmpty() && !AppPreferences.getPassword().isNullOrEmpty()

    /** The credentials are kept beside the parameters, which have no key for them. */
    fun saveCredentials(username: String, password: String) {
        AppPreferences.preferences.edit().putString("LOGIN", username).putString("PASSWORD", password).apply()
    }

    /** Stores [username] with the stored password, or clears both when not saving. */
    fun updateCredentials(username: String?, saveCredentials: Boolean) {
        if (saveCredentials && username != null) {
            AppPreferences.preferences.edit().putString("LOGIN", username).apply()
        } else {
            AppPreferences.`clearCredentials$default`(null, true, true, 0, null)
        }
    }

    /** Back to the first step: the credentials decide which one. */
    fun resetState() {
        message = null
        isErrorMessage = false
        isRetryPending = false
        resetDownload()
        state = when {
            hasDefaultCredentials() -> LoginState.DEFAULT_CREDENTIALS
            hasStoredCredentials -> LoginState.STORED_CREDENTIALS
            else -> LoginState.WAITING_CREDENTIALS
        }
        refresh()
    }

    fun setLoading(loading: Boolean) {
        splashScreen.isInteractionsEnabled = !loading
    }

    fun setMessage(message: String?, isError: Boolean) {
        this.message = message
        isErrorMessage = isError
        refresh()
    }

    /** Shows [message], or the hint when null. */
    fun updateStatus(message: String?, isError: Boolean) = setMessage(message, isError)

    fun setRetryPending(retryPending: Boolean) {
        isRetryPending = retryPending
    }

    /** Shows the login form for typed credentials. */
    fun showLoginForm(mode: ScrollMode) {
        state = LoginState.WAITING_CREDENTIALS
        setScrollMode(mode)
    }

    /** Shows the current state, moving views as [mode] says. */
    fun setScrollMode(mode: ScrollMode) {
        scrollMode = mode
        refresh()
    }

    /** Shows the current state in the splash views. */
    fun refresh() {
        splashScreen.viewHolder.whenAttached(SplashScreenViewBinder(this, splashScreen, false, scrollMode))
    }

    /** Reads the service's state again and shows it. */
    fun refreshProgress() {
        splashScreen.viewHolder.whenAttached(SplashScreenStateUpdater(this, splashScreen))
    }

    /** Logs in with the credentials the state picks (default, stored or typed), then downloads. */
    fun launchApp(saveCredentials: Boolean) {
        splashScreen.viewHolder.whenAttached(CredentialsLoginAction(this, splashScreen, saveCredentials))
    }

    /**
     * Has the cache service log in with the stored credentials and download the catalog as
     * [downloadMode] asks; its progress and errors come back through the connection's listener.
     */
    fun login(userAction: Boolean) {
        val connection = splashScreen.serviceConnection
        val server = connection.server
        if (server == null || !connection.isBound) {
            // The service is not bound yet: the state updater starts again once it is.
            setMessage(splashScreen.getString(R.string.check_connection_and_retry), userAction)
            return
        }
        message = null
        isErrorMessage = false
        state = LoginState.DOWNLOADING
        server.evictPage(downloadMode.name)
        setScrollMode(ScrollMode.ANIMATE)
    }

    /** Logs in again, after an offline login or while images download. */
    fun requestLogin(userAction: Boolean) = login(userAction)

    /** The user accepted the terms: crash reporting follows the choice, and the login goes on. */
    fun setTermsAccepted(accepted: Boolean) {
        if (accepted) {
            TalrerelApplication.initializeCrashReporting(splashScreen.applicationContext)
            launchApp(true)
        }
    }

    /** The user declined the terms: the app does not open, the form stays. */
    fun onTermsDeclined(message: String?, title: String?) {
        setMessage(message ?: splashScreen.getString(R.string.login_terms_required), true)
        showLoginForm(ScrollMode.ANIMATE)
    }

    /** Pauses a running download, or resumes a paused one. */
    fun onPauseResume() {
        val server = splashScreen.serviceConnection.server ?: return
        when (state) {
            LoginState.DOWNLOADING -> {
                server.setEnabled(false)
                setPaused(true)
            }
            LoginState.PAUSED -> {
                // A resume starts the download again, which goes on at the endpoint where it paused
                // (setEnabled(true) would be a forced restart that drops what was downloaded).
                server.evictPage(downloadMode.name)
                setPaused(false)
            }
            else -> Unit
        }
        refresh()
    }

    fun setPaused(paused: Boolean) {
        isPaused = paused
        if (paused && state == LoginState.DOWNLOADING) {
            state = LoginState.PAUSED
        } else if (!paused && state == LoginState.PAUSED) {
            state = LoginState.DOWNLOADING
        }
    }

    fun setSize(size: Int) {
        this.size = size
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setDirectory(directory: String?) {
        this.directory = directory
    }

    fun setPath(path: String?) {
        this.path = path
    }

    /**
     * Whether the download of [status] still has work to do (the data is not usable yet), so the
     * download has stopped early rather than finished.
     */
    fun applyDownloadMode(status: CacheStatus, strict: Boolean): Boolean =
        !status.isUsable || (strict && status != CacheStatus.OK)

    /** The service no longer downloads and nothing is left to do: the app opens. */
    fun cancelDownload() {
        resetDownload()
        state = LoginState.DOWNLOAD_SUCCESS
        finishSplash()
    }

    /** Stops the running download; its data is lost. */
    fun stopDownload() {
        splashScreen.serviceConnection.server?.setEnabled(false)
        resetDownload()
        state = LoginState.DOWNLOAD_FAILED
        refresh()
    }

    fun resetDownload() {
        isDownloading = false
        progress = 0
        progressMax = 0
        username = null
        password = null
    }

    /** The splash is done: the service stops and the app opens. */
    fun finishSplash() {
        SplashScreenStopServices(splashScreen).invoke()
    }

    /** The service finished: the app opens. */
    fun hideSplash() = finishSplash()
}
