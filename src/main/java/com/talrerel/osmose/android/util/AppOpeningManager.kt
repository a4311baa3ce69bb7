/*
 * Coordinates the first screen of the app. It opens nothing until four things hold: the manager is
 * marked ready, a deep link has been resolved (or restored from preferences), the ARCore check has
 * finished, and an activity is attached. start resets all flags, restores the cached link, starts
 * the AR check and opens a Branch session whose callback and timeout both end in
 * onDeepLinkResolved or tryOpenApp. tryOpenApp runs on each of these signals. When AR is ready, it
 * dispatches on the link type or the launch origin; otherwise it goes to a start mode, asking for
 * permission first if needed. release cancels jobs and detaches the activity.
 */
package com.talrerel.osmose.android.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talrerel.osmose.android.TalrerelApplication
import com.talrerel.osmose.android.activities.LinkActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import app.datalayer.factory.DataLayer
import app.message.ErrorMapper
import app.rating.AppStartEvent
import app.rating.EventTracker
import app.decode.LoginError
import io.branch.referral.Branch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Furniture
import java.io.UnsupportedEncodingException
import app.export.CameraState
import app.export.JobRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.ui5.AppOpeningStartAction
import app.ui5.ArCoreChecker
import app.ui5.BugReports
import app.ui5.CatalogErrorSource
import app.ui5.DeepLinkCoroutine
import app.ui5.DeepLinkTarget
import app.ui5.DeepLinks
import app.ui5.DispatchingCallback
import app.ui5.FurnitureLoader
import app.ui5.AppOpeningLauncher
import app.ui5.HelpStepsSource
import app.ui5.LaunchDestination
import app.ui5.LaunchTimeoutFunction
import app.ui5.LaunchType
import app.ui5.LoadFurnitureOnOpenAction
import app.ui5.ObjectReleaser
import app.ui5.ProductNotFoundAction
import app.permissions.PermissionCallbacks
import app.settings.AppPreferences
import analytics2.AnalyticsFacade
import analytics2.UserAction
import analytics2.SupportStatus

class AppOpeningManager : DefaultLifecycleObserver {

    /**
     * Set by start and cleared by release; every path that shows UI checks it for null first.
     */
    @JvmField
    var activity: FragmentActivity? = null
    /**
     * start resets this to false, and nothing in this class sets it true, so tryOpenApp does
     * nothing until a caller sets it.
     */
    var isReady = false
    /**
     * Set true by onDeepLinkResolved, or restored from preferences in start.
     */
    private var deepLinkReceived = false
    /**
     * Changed only through setArReady. It chooses which of the two branches of tryOpenApp runs.
     */
    private var arReady = false

    /**
     * onDeepLinkResolved keeps the previous value when it gets a null url, so a cached link
     * survives an empty resolution.
     */
    private var deepLinkUri: String? = null

    /**
     * Shown only when the origin is DEEP_LINK but no URI is left to open.
     */
    private var deepLinkError: Throwable? = null

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Opener actions are stored here under the single key "AndroidConfiguratorOpener"; disposeAll
     * in release drops them.
     */
    private val configuratorJobs = CameraState()

    /**
     * The SupervisorJob keeps one failed job from cancelling the others. It holds the deep-link
     * timeout and the project-code lookup, each under its own key.
     */
    private val timeoutJobs = JobRegistry(CoroutineScope(SupervisorJob() + Dispatchers.Main))

    private val arSupport = ArCoreChecker(this)

    /**
     * Decides what tryOpenApp does when there is no deep link URI.
     */
    private var origin = LaunchType.APP_START

    /**
     * Must run before the other methods, because it attaches the lifecycle observer and clears all
     * state from a previous run.
     */
    fun start(activity: FragmentActivity, origin: LaunchType) {
        this.activity = activity
        this.activity?.lifecycle?.addObserver(this)
        this.origin = origin
        isReady = false
        deepLinkReceived = false
        arReady = false
        arSupport.availabilityChecked = false
        arSupport.arCoreResolved = false
        arSupport.arCoreSupported = false
        arSupport.arCoreInstalled = false
        deepLinkUri = null
        // An empty cached string counts as no link, because onDeepLinkResolved stores "" when the
        // url is null.
        deepLinkUri = AppPreferences.cachedString(activity, KEY_DEEPLINK_URI)?.takeIf { it.isNotEmpty() }
        // When this restores true, tryOpenApp may proceed before Branch answers.
        deepLinkReceived = AppPreferences.cachedBoolean(activity, KEY_DEEPLINK_RECEIVED)

        val context: Context = arSupport.openingManager.activity!!
        // When the resource disables ARCore, the check is marked done with AR unsupported and not
        // installed, support is tracked as UNKNOWN, and the check is finished at once.
        if (context.resources.getBoolean(R.bool.enable_arcore_support)) {
            arSupport.checkAvailability2()
        } else {
            arSupport.arCoreSupported = false
            arSupport.arCoreInstalled = false
            arSupport.availabilityChecked = true
            AnalyticsFacade.trackSupport(SupportStatus.UNKNOWN)
            arSupport.finishArCoreCheck()
        }

        // The handler keeps the manager whose deep link gets resolved
        val manager = this
        val linkedActivity = manager.activity
        // Resolving with an error ends the wait for the link instead of leaving the opening
        // pending.
        if (linkedActivity == null) {
            manager.onDeepLinkResolved(null, NullPointerException("No linked activity in deep link manager."))
        } else if (!linkedActivity.resources.getBoolean(R.bool.is_branch_enabled)) {
            manager.onDeepLinkResolved(null, null)
        } else {
            // Tracking stays on only for this session; onDeepLinkResolved turns it off again.
            Branch.getInstance().disableTracking(false)
            var dataString: String?
            if (linkedActivity.javaClass == LinkActivity::class.java) {
                dataString = linkedActivity.intent.dataString
                // Only a LinkActivity string containing "$deeplink_path" is decoded. If decoding
                // fails, the error is reported and the raw string is kept.
                if (dataString != null && dataString.contains("\$deeplink_path")) {
                    try {
                        dataString = DeepLinks.decodeParam(dataString)
                    } catch (e: UnsupportedEncodingException) {
                        ErrorMapper.map(e).message.report()
                    }
                }
            } else {
                dataString = null
            }
            // As a fallback, the intent data of any activity is kept only when it starts with the
            // qr_code_protocol string; for example, a plain web URL becomes null.
            if (dataString == null) {
                dataString = linkedActivity.intent.dataString
                if (dataString == null || !dataString.startsWith(linkedActivity.getString(R.string.qr_code_protocol))) {
                    dataString = null
                }
            }
            val branch = Branch.getInstance()
            // When tracking is still disabled, the user session is reset before the new session
            // starts.
            if (branch.isTrackingDisabled) {
                branch.resetUserSession()
            }
            val data = linkedActivity.intent.data
            val sessionBuilder = Branch.sessionBuilder(linkedActivity)
            sessionBuilder.withData(data)
            sessionBuilder.withCallback(DispatchingCallback(this, dataString, data, manager, linkedActivity, 0))
            sessionBuilder.init()
            val jobs = manager.timeoutJobs
            // The timeout is registered under the registry's lock with KEY_DEEPLINK_TIMEOUT_JOB,
            // which is the key onDeepLinkResolved cancels.
            jobs.withLock { JobRegistry.startTracked(jobs, KEY_DEEPLINK_TIMEOUT_JOB, LaunchTimeoutFunction(manager)) }
        }
    }

    /**
     * Throws IllegalArgumentException when furnitureId and reference are both null. The catalog is
     * fetched on the io scheduler, and a missing or failing catalog is replaced by
     * CatalogErrorSource. The furniture comes from FurnitureLoader, with errors replaced by
     * ProductNotFoundAction. The first item becomes a Single observed on the main thread.
     */
    fun loadFurniture(catalogId: Long, furnitureId: Long?, reference: String?): Single<*> {
        val context = activity
        require(furnitureId != null || reference != null) { "Cannot get furniture without info" }

        // The text is hardcoded when no activity is attached to supply the localized string.
        val errorMessage = context?.getString(R.string.error_wrong_link) ?: "Wrong link"
        val dataAccess = DataLayer.catalogData
        return Flowable.create<Catalog>(
            { emitter ->
                val catalog = dataAccess.getCatalogById(catalogId)
                // A catalog id with no catalog becomes a NoSuchElementException that carries the
                // id.
                if (catalog == null) emitter.onError(NoSuchElementException("Catalog $catalogId")) else emitter.onNext(catalog)
                emitter.onComplete()
            },
            BackpressureStrategy.BUFFER
        ).subscribeOn(Schedulers.io())
            .onErrorResumeWith(CatalogErrorSource(errorMessage, catalogId) as Publisher<Catalog>)
            .flatMap { FurnitureLoader(reference, furnitureId).apply(it) as Publisher<Furniture> }
            .onErrorResumeWith(ProductNotFoundAction(furnitureId, reference, errorMessage) as Publisher<Furniture>)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Cancelling the jobs and handler callbacks first keeps late callbacks from reaching a manager
     * with no activity. The activity is nulled last so that removeObserver can still reach its
     * lifecycle.
     */
    fun release() {
        configuratorJobs.disposeAll()
        timeoutJobs.cancelAll()
        activity?.lifecycle?.removeObserver(this)
        mainHandler.removeCallbacksAndMessages(null)
        activity = null
    }

    /**
     * Cancels the timeout first so that it cannot fire after the result. The url (or "") and the
     * received flag are saved, so a later start restores them.
     */
    fun onDeepLinkResolved(url: String?, callStatus: Throwable?) {
        timeoutJobs.cancelKey(KEY_DEEPLINK_TIMEOUT_JOB)
        deepLinkReceived = true
        Branch.getInstance().disableTracking(true)
        deepLinkUri = url ?: deepLinkUri
        deepLinkError = callStatus
        activity?.let {
            AppPreferences.setString(it, KEY_DEEPLINK_URI, url ?: "")
            AppPreferences.setBoolean(it, KEY_DEEPLINK_RECEIVED, deepLinkReceived)
        }
        tryOpenApp()
    }

    /**
     * Returns silently unless all four gates hold, so each signal can call it and only the last
     * one to arrive opens the app.
     */
    fun tryOpenApp() {
        val context = activity
        if (isReady && deepLinkReceived && arSupport.arCoreResolved && context != null) {
            if (arReady) {
                // If the app requires AR and AR is not among the available modes, the user sees a
                // toast and the activity closes.
                if (context.resources.getBoolean(R.bool.ar_required_for_app_start)
                    && Mode3d.AR !in AppPreferences.availableModes(context)
                ) {
                    Toast.makeText(context, R.string.ar_required_cannot_start, Toast.LENGTH_LONG).show()
                    context.finish()
                    return
                }
                // The cached link is cleared before it is handled, so the next start does not open
                // it again.
                AppPreferences.setString(context, KEY_DEEPLINK_URI, "")
                AppPreferences.setBoolean(context, KEY_DEEPLINK_RECEIVED, false)
                val uri = deepLinkUri
                if (uri != null) {
                    with(this) {
                        activity?.let { activity ->
                            when (DeepLinks.deepLinkTypeOf(uri)) {
                                DeepLinkTarget.FURNITURE_OPENING -> {
                                    val catalogId = DeepLinks.getLongParam(uri, "catalogId")
                                    val furnitureId = DeepLinks.getLongParam(uri, "furnitureId")
                                    val reference = DeepLinks.getStringParam(uri, "furnitureRef")
                                    // This requires a catalog plus an id or a reference, which
                                    // matches the require in loadFurniture.
                                    if (catalogId != null && (furnitureId != null || reference != null)) {
                                        openFurniture(catalogId, furnitureId, reference)
                                    } else {
                                        LoginError(activity.getString(R.string.error_wrong_link), 1).showError()
                                    }
                                }
                                DeepLinkTarget.HOME_OPENING -> {
                                    // When app navigation is disabled, a home link is treated as a
                                    // wrong link.
                                    if (activity.resources.getBoolean(R.bool.no_app_navigation)) {
                                        LoginError(activity.getString(R.string.error_wrong_link), 1)
                                            .showError()
                                    } else {
                                        openHome()
                                    }
                                }
                                DeepLinkTarget.CATEGORY_OPENING -> {
                                    val categoryId = DeepLinks.getLongParam(uri, "categoryId")
                                    if (categoryId != null) {
                                        openCategory(categoryId)
                                    } else {
                                        LoginError(activity.getString(R.string.error_wrong_link), 1).showError()
                                    }
                                }
                                DeepLinkTarget.DATASHEET_OPENING -> {
                                    val catalogId = DeepLinks.getLongParam(uri, "catalogId")
                                    val furnitureId = DeepLinks.getLongParam(uri, "furnitureId")
                                    val reference = DeepLinks.getStringParam(uri, "furnitureRef")
                                    if (catalogId != null && (furnitureId != null || reference != null)) {
                                        openDatasheet(catalogId, furnitureId, reference)
                                    } else {
                                        LoginError(activity.getString(R.string.error_wrong_link), 1).showError()
                                    }
                                }
                                DeepLinkTarget.PROJECT_CODE -> {
                                    // A missing projectCode shows the error and returns from
                                    // tryOpenApp entirely.
                                    val code = DeepLinks.getStringParam(uri, "projectCode") ?: run {
                                        LoginError(activity.getString(R.string.error_wrong_link), 1).showError()
                                        return
                                    }
                                    val lookup: suspend CoroutineScope.() -> Unit = { DeepLinkCoroutine(code, this@AppOpeningManager, activity).run() }
                                    // The lookup runs on IO under KEY_PROJECT_CODE in the same
                                    // registry that release cancels.
                                    timeoutJobs.launchKeyed(KEY_PROJECT_CODE, Dispatchers.IO, lookup as Function2<Any?, Any?, Any?>)
                                }
                                else -> LoginError(activity.getString(R.string.error_wrong_link), 1).showError()
                            }
                        }
                    }
                    // Returning here keeps the origin-based start below from also running after a
                    // link was handled.
                    return
                }
                when (origin) {
                    LaunchType.APP_START -> {
                        val context = activity
                        if (context != null) {
                            // Pending bug-report documents take precedence over the normal start.
                            if (BugReports.shouldShowReport) {
                                BugReports.downloadPendingDocuments(configuratorJobs, ObjectReleaser.INSTANCE, context)
                            } else {
                                AnalyticsFacade.track(UserAction.START, null)
                                EventTracker.track(AppStartEvent)
                                // Launches the start mode with a fade transition, then closes this
                                // screen.
                                DeepLinks.launchStartMode(context)
                                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                                TalrerelApplication.getUnavailableHelper()
                                context.finish()
                            }
                        }
                    }
                    // A launch from a deep link with nothing to open is an error. showError
                    // reports it and closes the activity.
                    LaunchType.DEEP_LINK -> {
                        (deepLinkError ?: NullPointerException("No deep link to open ! ")).showError()
                    }
                    else -> {
                        return
                    }
                }
            } else {
                // Without AR ready, DeepLinks.getStartMode picks the destination from the link;
                // any other destination does nothing.
                val opener = AppOpeningStartAction(this)
                when (DeepLinks.getStartMode(context, deepLinkUri)) {
                    LaunchDestination.CONFIGURATOR, LaunchDestination.DEEP_LINK_WITH_PERMISSION -> {
                        // Once the camera is allowed (LinkActivity hands the answer to PermissionCallbacks), the opener runs.
                        if (PermissionCallbacks.checkPermissionsAndProceed(context, opener)) {
                            // The opener runs here only when checkPermissionsAndProceed returns
                            // true.
                            opener.invoke()
                        }
                    }
                    LaunchDestination.DEEP_LINK_NO_PERMISSION, LaunchDestination.HOME -> opener.invoke()
                    else -> {}
                }
            }
        }
    }

    /**
     * On every resume, install is requested again for as long as the check has run but ARCore is
     * not yet resolved.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (arSupport.availabilityChecked && !arSupport.arCoreResolved) {
            arSupport.requestArCoreInstall()
        }
    }

    fun showError(error: Throwable) = error.showError()

    /**
     * Reports the mapped message, posts DeferredPairAction on the UI thread and closes the
     * activity; with no activity attached, it only reports.
     */
    @JvmName("reportAndClose")
    private fun Throwable.showError() {
        ErrorMapper.map(this).message.report()
        activity?.let {
            it.runOnUiThread(app.tasks.DeferredPairAction(it, this, 26))
            it.finish()
        }
    }

    companion object {


        /**
         * These keys are used both for preference storage and for job lookup; start and
         * onDeepLinkResolved must use the same keys.
         */
        internal val KEY_PROJECT_CODE = "ProjectCode"
        internal val KEY_DEEPLINK_TIMEOUT_JOB = "DEEP_LINK_TIMEOUT_JOB"
        internal val KEY_DEEPLINK_URI = "DEEP_LINK_URI"
        internal val KEY_DEEPLINK_RECEIVED = "DEEP_LINK_RECEIVED"

        /**
         * A timeout only retries tryOpenApp, which still needs all of its gates.
         */
        internal fun AppOpeningManager.onStartTimeout() = tryOpenApp()

        internal fun AppOpeningManager.isDeepLinkReceived() = deepLinkReceived

        internal fun AppOpeningManager.getTimeoutJobs() = timeoutJobs

        @JvmStatic
        fun AppOpeningManager.getConfiguratorJobs() = configuratorJobs

        /** Shows an error of the opening (a failed load or deep link) on [manager]'s activity. */
        @JvmStatic
        fun showError(manager: AppOpeningManager, error: Throwable) = manager.showError(error)

        /**
         * Does not call tryOpenApp itself, so the change takes effect on the next attempt.
         */
        internal fun AppOpeningManager.setArReady(ready: Boolean) {
            arReady = ready
        }

        /**
         * Uses the same key as the furniture and datasheet openers.
         */
        private fun AppOpeningManager.openCategory(categoryId: Long) {
            val configuratorAction = LoadFurnitureOnOpenAction(this, categoryId)
            configuratorJobs.replace("AndroidConfiguratorOpener", configuratorAction)
        }

        private fun AppOpeningManager.openHome() {
            val create = activity
            // Without an activity, nothing is launched or finished.
            create?.let { DeepLinks.launchStartMode(it) }
            // The link screen closes under the home, as it does for the other openings.
            create?.finish()
        }

        /**
         * Both this and openDatasheet load through loadFurniture; they differ only in the action
         * that receives the result.
         */
        private fun AppOpeningManager.openFurniture(catalogId: Long, furnitureId: Long?, reference: String?) {
            var futureLoad = loadFurniture(catalogId, furnitureId, reference)
            val configuratorAction = AppOpeningLauncher(futureLoad, this)
            configuratorJobs.replace("AndroidConfiguratorOpener", configuratorAction)
        }

        private fun AppOpeningManager.openDatasheet(catalogId: Long, furnitureId: Long?, reference: String?) {
            var futureLoad = loadFurniture(catalogId, furnitureId, reference)
            val configuratorAction = HelpStepsSource(futureLoad, this)
            configuratorJobs.replace("AndroidConfiguratorOpener", configuratorAction)
        }
    }

}
