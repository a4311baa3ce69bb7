/*
 * Runs data synchronization as a bound Android service. It pulls API endpoints, runs a
 * post-process coroutine and downloads documents, and it reports progress and failures to a remote
 * CacheCallback and to a notification. Clients reach it only through the CacheServiceStub binder
 * and the companion's static helpers, which call beginDownload, cleanUp, logout and the state
 * getters. beginDownload picks the phase from the cache status. restartDownload and
 * startFileDownload seed DownloadProgressEstimator through prepareDownload, and the work then runs
 * in CameraState holders or postProcessScope. Failures come back through handleError, which resets
 * the shared flags and then retries at once, schedules a countdown retry on mainHandler, or calls
 * reportFailure; completion goes through resetState.
 */
package com.talrerel.osmose.android.services

import app.cache.aidl.CacheCallback
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.os.StatFs
import android.util.Log
import app.api2.ApiServices
import app.cache.service.CacheClearScope
import app.cache.service.CacheServiceStub
import app.cache.service.PrefetchFlow
import app.cache.service.SubscribeAction
import app.cache.service.PrefetchAction
import app.cache.service.DownloadNotification
import app.cache.service.postProcessTask
import kotlinx.coroutines.launch
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.api.APIEndpoint
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import com.talrerel.osmose.core.model.objects.server.Date
import app.datasource.ServerDataSource
import errors.AbortedException
import errors.AccessDeniedException
import errors.InvalidResponseException
import app.auth.LoginException
import app.export.ServiceException
import errors.StorageException
import app.error.ErrorCodeException
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.message.ErrorEvent
import app.message.ErrorListener
import app.requirements.RequirementLevel
import app.settings.AppPreferences
import app.catalog2.DocumentData
import app.datalayer.factory.DataLayer
import app.export.DownloadExecutors
import app.export.DownloadItemMapper
import app.export.FileDownloadSubmitter
import app.files.FileCache
import app.files.ModuleEntry
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Future
import app.screenprefs.ScreenPreferences
import app.cache.CacheStatus
import query.ColumnType
import io.reactivex.rxjava3.core.Flowable
import query.QueryFactory
import app.database4.DatabaseStatement
import app.api.ApiEndpoints
import app.api.DownloadProgressEstimator
import app.api.ApiEndpointCalls
import app.api.ImportStep
import app.api.CacheProgressListener
import app.export.CameraState
import app.export.DownloadQueue
import app.export.JobRegistry
import com.google.common.base.Throwables

/**
 * Doubles as its own ErrorListener, so onError is the path that shows a failure whenever no remote
 * callback can take it.
 */
class CacheService : Service(), ErrorListener {
    /**
     * Gates showProgress and showSizeProgress, which do nothing while it is false. onDestroy and
     * handleError read it to tell a live download from an idle service.
     */
    private var downloadRunning = false
    /**
     * The mode of the running download, kept so that handleError can restart with the same mode
     * after the flags are reset. prepareDownload dereferences it with !!, so beginDownload must
     * set it first.
     */
    private var downloadMode: SplashscreenDownloadMode? = null
    var apiMode = false
    var documentsMode = false
    private var logoutInProgress = false
    var currentEndpoint: APIEndpoint? = null
    /**
     * Holds the current API endpoint pull, keyed by its endpoint, and the document download, keyed
     * by CacheClearScope.FILES. It is disposed on cleanup and on every handled error.
     */
    private val apiDownloader = CameraState()
    /**
     * Holds the logout work under CacheClearScope.LOGOUT. Unlike apiDownloader, handleError does
     * not dispose it, so a download failure does not cancel a logout.
     */
    private val fileDownloader = CameraState()
    private var postProcessing = false
    var needsPostProcess = false
    /**
     * Wraps a MainScope, so the post-process task starts on the main thread. cancelAll drops
     * running jobs on cleanup or error, while onDestroy cancels the scope itself, after which no
     * further launch in it can run.
     */
    private val postProcessScope = JobRegistry(MainScope())
    private var notificationHelper: DownloadNotification? = null
    private var remoteCallback: CacheCallback? = null
    private var synchronizing = false
    private val binder = CacheServiceStub(this)
    /**
     * In tenths of a percent, from 0 to 1000: 457 shows as "45%". The completed notification uses
     * the same scale with setProgress(1000, 1000).
     */
    private var progress = 0
    private var lastProgress = 0
    private var progressText: String? = null
    private var statusMessage: String? = null
    /**
     * Set to the time of each handled error and cleared when a download starts over. beginDownload
     * uses it to drop a partial API pull older than an hour, and handleError copies it into
     * firstErrorTime.
     */
    private var startTime: Long? = null
    /**
     * Counts back-to-back failures for the immediate-retry rule in handleError. It goes back to 0
     * once that rule is passed over, and on cleanup.
     */
    var retryCount = 0
    /**
     * Start of the ten-minute automatic-retry window. Within this class only cancelAutomaticRetry
     * sets it back to null, so the window spans several scheduled retries.
     */
    private var firstErrorTime: Long? = null
    /**
     * Every delayed retry step is posted here, so that removeCallbacksAndMessages(null) in
     * cancelAutomaticRetry stops a whole countdown at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        val helper = DownloadNotification()
        // Notification channels exist only from API 26, so older devices skip the channel
        // creation.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = android.app.NotificationChannel("talrerel_download_channel",
                app.support.SupportHelpers.stringFromContext(this, R.string.download_status), android.app.NotificationManager.IMPORTANCE_LOW)
            DownloadNotification.notificationManager(this).createNotificationChannel(channel)
        }
        // Clears any notifications left behind by an earlier instance before this one shows its
        // own under id 1.
        DownloadNotification.notificationManager(this).cancelAll()
        notificationHelper = helper
        super.onCreate()
        Log.d("CacheService", "Service created")
    }

    // Clean up during onDestroy
    override fun onDestroy() {
        Log.d("CacheService", "Service destroyed")
        // A download that dies while the REQUIRED cache is still EMPTY cannot be resumed, so
        // cleanUp is told to wipe everything and also reset the user.
        val forceRestart =
            downloadRunning && ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true) == CacheStatus.EMPTY
        cleanUp(forceRestart)
        fileDownloader.disposeAll()
        // Cancels the scope itself, not only its jobs, because the service will not launch another
        // post-process after this.
        postProcessScope.scope.cancel()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        Log.d("CacheService", "Service task removed")
        val forceRestart =
            downloadRunning && ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true) == CacheStatus.EMPTY
        cleanUp(forceRestart)
        fileDownloader.disposeAll()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Stops all running work and clears the progress state. With forceRestart it forgets the
     * resume point and deletes the full database and credentials; otherwise, in API mode, it
     * deletes only the partly pulled endpoint so that the pull can resume there.
     */
    private fun cleanUp(forceRestart: Boolean) {
        downloadRunning = false
        downloadMode = null
        apiDownloader.disposeAll()
        postProcessScope.cancelAll()
        cancelAutomaticRetry()
        DownloadQueue.stopDownloads()
        retryCount = 0
        if (forceRestart) {
            currentEndpoint = null
            needsPostProcess = false
        } else if (apiMode && currentEndpoint != null) {
            // resetUser has no effect here, because deleteEndpointData only resets the user when
            // the endpoint is null.
            deleteEndpointData(currentEndpoint, true)
        }
        notificationHelper!!.stop(this, false)
        synchronizing = false
        statusMessage = null
        progress = 0
        progressText = null
        // Runs last, after the notification stops. deleteEndpointData also sets documentsMode back
        // to false.
        if (forceRestart) deleteEndpointData(null, true)
    }

    /**
     * Stop any pending automatic retry
     */
    private fun cancelAutomaticRetry() {
        mainHandler.removeCallbacksAndMessages(null)
        firstErrorTime = null
    }

    override fun onBind(intent: Intent): IBinder = binder

    /**
     * Nothing is read from the start intent; all requests arrive through the binder returned by
     * onBind.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int = 0x3

    /**
     * Log out in the background, the result is handled by the logout callback
     */
    private fun logout(fullLogout: Boolean) {
        val currentTimeMillis = System.currentTimeMillis()
        logoutInProgress = true
        // The logout result comes back through PrefetchAction, built with this service, the
        // full-logout flag and the request time.
        fileDownloader.replace(CacheClearScope.LOGOUT, PrefetchAction(this, fullLogout, currentTimeMillis))
    }

    /**
     * Reset the state once the download is complete.
     */
    fun resetState() {
        // Clears every phase flag, including needsPostProcess and currentEndpoint's companion
        // flags, so that isCompleted reports true unless currentEndpoint is still set.
        downloadRunning = false
        downloadMode = null
        apiMode = false
        postProcessing = false
        needsPostProcess = false
        synchronizing = false
        statusMessage = null
        progress = 0
        progressText = null
        // A stored size of 0 makes the next startFileDownload treat its work as a fresh start
        // rather than a resume.
        AppPreferences.setDownloadSize(0)
        ScreenPreferences.setDownloadMode(applicationContext, null)
        // inform UI
        val callback = remoteCallback
        // True only if a callback is attached and onFinish does not throw. A RemoteException,
        // which means the client process is gone, falls through to the local notification.
        val informed =
            callback != null &&
                try {
                    callback.onFinish()
                    true
                } catch (ignored: RemoteException) {
                    false
                }
        if (informed) {
            // The UI took the result, so the notification goes away and the service stays bound.
            notificationHelper!!.stop(this, true)
            return
        }
        val helper = notificationHelper!!
        helper.foreground = false
        // Show the completed notification
        synchronized(helper) {
            val builder = helper.builder
            if (builder != null) {
                builder.setContentTitle(app.support.SupportHelpers.stringFromContext(this, R.string.download_complete)).setContentText("")
                    .setProgress(1000, 1000, false).setAutoCancel(true).setOngoing(false)
                val manager = DownloadNotification.notificationManager(this)
                manager.notify(1, helper.builder!!.build())
            }
        }
        // Leaves the foreground state but keeps the completed notification showing (false), then
        // stops the service.
        DownloadNotification.stopForegroundCompat(this, false)
        stopSelf()
    }

    /**
     * Reset the state after a failure, then retry automatically or report the error
     *
     * @param error error to handle
     */
    fun handleError(error: Throwable) {
        // Both the retry window and the one-hour rule in beginDownload measure from this time.
        val currentTime = System.currentTimeMillis()
        startTime = currentTime
        apiDownloader.disposeAll()
        postProcessScope.cancelAll()
        DownloadQueue.stopDownloads()
        // Keep the mode before reset is called
        val downloadModeCopy = downloadMode
        // Classification uses the root cause, so a LoginException wrapped in other exceptions
        // still counts as a login error.
        val cause = Throwables.getRootCause(error)
        // An exact class match: a subclass of LoginException is not a login error here, although
        // the is-check below still treats it as definitive.
        val currentLoginError = cause.javaClass == LoginException::class.java
        // Evaluated before the flags are reset, since outside API mode it reads postProcessing and
        // downloadRunning.
        val shouldPause = isResumable()
        // Reset all vars
        synchronizing = false
        statusMessage = null
        progress = 0
        progressText = null
        val wasRunning = downloadRunning
        downloadRunning = false
        downloadMode = null
        var reportError = false
        // When the work cannot be resumed, the resume point is dropped. reportError remembers that
        // an endpoint pull was under way.
        if (!shouldPause) {
            reportError = currentEndpoint != null
            currentEndpoint = null
            needsPostProcess = false
        }

        // A login error wipes all data and the credentials, whatever the phase.
        if (currentLoginError) {
            // A login error clears all the downloaded data
            deleteEndpointData(null, true)
        } else if (apiMode) {
            // If the work was not resumable, currentEndpoint is already null here, so this deletes
            // the whole database but keeps the user.
            deleteEndpointData(currentEndpoint, false)

            // Restart the pull from the first endpoint
            if (reportError) currentEndpoint = ApiEndpoints.orderedEndpoints()[0]
        }

        apiMode = false
        postProcessing = false

        // Only a failure of a running download is retried or reported; errors that arrive while
        // idle just leave the state reset.
        if (wasRunning) {
            // Check the error type and retry if automatic retry is enabled
            val retryNumber = ++retryCount

            // These causes would fail the same way again, so they are never retried automatically.
            // A ServiceException counts only with code 404.
            val definitivError =
                cause is AbortedException || cause is InvalidResponseException || cause is AccessDeniedException ||
                    (cause is ServiceException && cause.code == 404) ||
                    cause is StorageException || cause is LoginException

            // currentEndpoint is null in the document and post-process phases, so immediate
            // retries apply only to API endpoint pulls.
            if (shouldPause && !definitivError && downloadModeCopy != null && currentEndpoint != null && retryNumber <= 3) {
                beginDownload(downloadModeCopy)
                // The retry is silent to the callback, but the cause is still shown to the user as
                // an error event.
                app.support.AppHelpers
                    .errorEventFor(this.applicationContext, cause)
                    .show()
                Log.d("CacheService", "Retrying for : " + currentEndpoint?.name + " (retry no$retryCount)")
                return
            }
            retryCount = 0

            if (shouldPause) {
                // The window opens at the first failure that reaches this point and stays open
                // until cancelAutomaticRetry.
                if (firstErrorTime == null) firstErrorTime = startTime
                if (!definitivError) {
                    // We have a max time of 10 minutes for automatic retry
                    val firstError = firstErrorTime
                    // Example: a first error at time T and a new error at T plus 9 minutes
                    // schedules a retry, while one at T plus 11 minutes reports a retryable,
                    // non-fatal timeout error.
                    if (firstError != null && currentTime - firstError < 10 * 60 * 1000) {
                        // We launch the next pull
                        scheduleRetry(downloadModeCopy!!, 0)
                        cause.printStackTrace()
                    } else {
                        val backupError = ErrorCodeException("Automatic retry timeout", cause)
                        backupError.retryable = true
                        reportFailure(false, backupError)
                    }
                } else {
                    reportFailure(true, cause)
                }
            } else {
                reportFailure(true, cause)
            }
        }
    }

    /**
     * Counts down one second per step: step i reports a non-fatal error whose remainingSteps is 10
     * minus i, then posts step i plus 1. Step 10 posts beginDownload instead. From i = 0 that
     * gives ten progress reports over about ten seconds before the restart. The label is taken
     * from the mode flags at each step but only logged at the end.
     */
    private fun scheduleRetry(
        downloadMode: SplashscreenDownloadMode,
        i: Int,
    ) {
        val retryStep = 10 - i
        val message = StringBuilder("Automatic retry for : ")
        val endpoint = currentEndpoint
        if (apiMode && endpoint != null) {
            message.append(endpoint.name)
        } else if (postProcessing) {
            message.append("Post process")
        } else {
            message.append("File download²")
        }
        val text = message.toString()
        if (retryStep == 0) {
            mainHandler.post { Log.d("CacheService", text); beginDownload(downloadMode) }
        } else {
            reportFailure(false, ErrorCodeException("Retrying error, step $i").also { it.remainingSteps = retryStep })
            mainHandler.postDelayed({ scheduleRetry(downloadMode, i + 1) }, 1000)
        }
    }

    /**
     * Prepare the state to start a progress based on an Api download
     */
    private fun prepareApiDownload(step: ImportStep) {
        // Only the API step has a starting endpoint. A missing one is a programming error, not a
        // download failure.
        val nextEndpoint =
            step.nextEndpoint
                ?: throw IllegalArgumentException("Cannot prepare download for api step without an endpoint to start with !")

        // Steps before this endpoint count as done, and the byte counters are zeroed because the
        // API phase is not measured in bytes.
        DownloadProgressEstimator.updateCompletedSteps(nextEndpoint)

        DownloadProgressEstimator.pendingSteps = 0
        DownloadProgressEstimator.totalBytes = 0
        DownloadProgressEstimator.downloadedBytes = 0
        DownloadProgressEstimator.updateComputedProgress()
    }

    /**
     * Prepare the state to start a progress based on an file download
     */
    private fun prepareFileDownload(
        documentsSize: Long?,
        alreadyDownloadedDocuments: Long?,
    ) {
        // Every API step counts as done. The document phase weighs 10 pending steps and tracks
        // bytes, seeded from the saved total and the amount already downloaded (null becomes 0).
        DownloadProgressEstimator.completedSteps = DownloadProgressEstimator.getTotalSteps()

        DownloadProgressEstimator.pendingSteps = 10
        DownloadProgressEstimator.totalBytes = documentsSize ?: 0L
        DownloadProgressEstimator.downloadedBytes = alreadyDownloadedDocuments ?: 0L
        DownloadProgressEstimator.updateComputedProgress()
    }

    /**
     * Prepare the state to start a progress based on an post process download
     */
    private fun preparePostProcess() {
        // Every API step counts as done and no bytes are tracked, so progress stays at the level
        // the API phase reached.
        DownloadProgressEstimator.completedSteps = DownloadProgressEstimator.getTotalSteps()
        DownloadProgressEstimator.pendingSteps = 0
        DownloadProgressEstimator.totalBytes = 0
        DownloadProgressEstimator.downloadedBytes = 0
        DownloadProgressEstimator.updateComputedProgress()
    }

    /**
     * Prepare the state to start a new download
     * It will also set the next step and endpoint (or documentSize) objects in case of a resume
     *
     * @param documentSize current document size
     * @param alreadyDownloadedDocuments number of document already downloaded
     *
     * @return the progress value as an Int
     */
    private fun prepareDownload(
        documentSize: Long?,
        alreadyDownloadedDocuments: Long?,
    ): Int {
        // Picks the phase: outside documents mode it is the API pull from currentEndpoint, or from
        // the first ordered endpoint; in documents mode it is the post process if one is pending,
        // otherwise the documents with their sizes.
        val step =
            if (!documentsMode) {
                ImportStep.API.also {
                    it.nextEndpoint = currentEndpoint ?: ApiEndpoints.orderedEndpoints().first()
                }
            } else if (needsPostProcess) {
                ImportStep.POST_PROCESS
            } else {
                ImportStep.DOCUMENTS.also {
                    it.savedDocumentSize = documentSize
                    it.alreadyDownloadedDocuments = alreadyDownloadedDocuments
                }
            }

        // Requires downloadMode to be set, which beginDownload does before any path that reaches
        // here.
        val isUpdate = downloadMode!!.isUpdate
        val isFullDownload = AppPreferences.cachedBoolean(this, "FULL_DOWNLOAD")

        // The estimated mode is only used for a full download with cached json and minimal data
        DownloadProgressEstimator.usesFileSizes =
            !isUpdate && isFullDownload && Model.controller().isCachedJsonEnabled &&
                downloadMode!!.downloadMode == RequirementLevel.REQUIRED_WITH_MINIMAL_DATA

        if (!DownloadProgressEstimator.usesFileSizes) DownloadProgressEstimator.reset()

        when (step) {
            ImportStep.API -> prepareApiDownload(step)
            ImportStep.POST_PROCESS -> preparePostProcess()
            ImportStep.DOCUMENTS -> prepareFileDownload(step.savedDocumentSize, step.alreadyDownloadedDocuments)
            else -> Unit
        }

        DownloadProgressEstimator.log(
            "Prepare download : " + if (DownloadProgressEstimator.usesFileSizes) "Use estimated mode" else "Use classic mode",
        )

        // The returned value is in the same tenths-of-percent scale that showProgress expects.
        return DownloadProgressEstimator.reportProgress(step == ImportStep.DOCUMENTS)
    }

    /**
     * Restart the download progress depending of the remaining step or completely if last downloaded endpoint is unknown
     *
     * @param downloadMode current download mode
     */
    private fun restartDownload(downloadMode: SplashscreenDownloadMode) {
        // Clears the Date cache before the data is pulled again.
        Date.clearCache()
        // True when resuming an endpoint or a pending post process, so the refresh knows it does
        // not start from the first endpoint.
        val fromCurrentEndpoint = currentEndpoint != null || needsPostProcess
        // endpoint is null only when a post process is pending. The else branch therefore always
        // has an endpoint, because currentEndpoint falls back to the first ordered endpoint.
        val endpoint = if (needsPostProcess) null else currentEndpoint ?: ApiEndpoints.orderedEndpoints()[0]

        // Passes 0 sizes: in documents mode this would seed the byte counters with nothing, while
        // the API and post-process steps ignore them.
        val progress = prepareDownload(0, 0)
        if (needsPostProcess) {
            postProcessing = true
            needsPostProcess = true
            Log.d("CacheService", "Starting post process...")
            postProcessScope.scope.launch(
                block = postProcessTask(this, downloadMode),
            )
            showProgress(progress, false)
        } else {
            showProgress(progress, false)

            // Need to restart from current endpoint if present
            startEndpointRefresh(
                downloadMode,
                ApiEndpoints.refreshFor(endpoint!!),
                fromCurrentEndpoint,
            )
        }
    }

    /**
     * Entry for the end of the API phase: finishPull is called before the post-process coroutine
     * starts, and needsPostProcess stays set so that a failure can resume at this phase.
     */
    fun startPostProcess(downloadMode: SplashscreenDownloadMode) {
        postProcessing = true
        needsPostProcess = true
        ApiEndpoints.finishPull()
        Log.d("CacheService", "Starting post process...")
        postProcessScope.scope.launch(
            block = postProcessTask(this, downloadMode),
        )
    }

    /**
     * Refresh the given endpoint, the result is handled by the refresh callback
     */
    fun startEndpointRefresh(
        downloadMode: SplashscreenDownloadMode,
        refresh: ApiEndpointCalls,
        fromCurrentEndpoint: Boolean,
    ) {
        Log.d("CacheService", "Refreshing : " + refresh.apiName)
        val endpoint = refresh.endpoint
        // Recorded before the pull starts, so a failure while it runs knows which endpoint to
        // delete or resume.
        currentEndpoint = endpoint
        documentsMode = false
        // Replacing under the endpoint key puts this refresh in the place of any earlier work
        // stored for the same endpoint in apiDownloader.
        apiDownloader.replace(endpoint, PrefetchFlow(this, downloadMode, refresh, fromCurrentEndpoint))
    }

    /**
     * Start or resume the download depending on the state of the server data
     *
     * @param downloadMode : Download mode (Force update, partial...)
     */
    private fun beginDownload(downloadMode: SplashscreenDownloadMode) {
        downloadRunning = true
        this.downloadMode = downloadMode

        val status = ServerDataSource.cacheManager().getCacheStatus(downloadMode.downloadMode, false)
        // A FORCE_UPDATE outside documents mode ignores what is cached and always goes to the API
        // branch.
        val canResume = documentsMode || downloadMode != SplashscreenDownloadMode.FORCE_UPDATE
        if (canResume && status == CacheStatus.NEEDS_POST_PROCESS) {
            needsPostProcess = true
            currentEndpoint = null
            restartDownload(downloadMode)
        } else if (canResume && (status == CacheStatus.FILES_TO_DOWNLOAD || status == CacheStatus.OK)) {
            startFileDownload(downloadMode)
        } else {
            // A new API pull invalidates any saved document total, so the next file phase starts
            // fresh.
            AppPreferences.setDownloadSize(0L)

            // Insensitive progress at 0 moves the service into the foreground with its
            // notification.
            showProgress(0, true)

            // Started pulling from API endpoints
            apiMode = true
            // Example: a failure 90 minutes earlier left startTime set; 90 is more than 60, so the
            // partial pull is discarded and restarts from the first endpoint.
            if (currentEndpoint != null && startTime != null &&
                System.currentTimeMillis() - startTime!! > 60 * 60 * 1000
            ) {
                // Start again from scratch when the last failure is more than an hour old
                currentEndpoint = null
                deleteEndpointData(null, false)
            }
            // Cleared so that later failures measure from their own time and not from the old one.
            startTime = null
            restartDownload(downloadMode)
        }
    }

    /**
     * Start file download by getting all files from server database using a progress
     * observable, then calling the delegate responsible to do the pull on file service.
     * An error is reported if not enough space is available
     *
     * @param downloadMode download mode (Force update, partial...)
     */
    fun startFileDownload(downloadMode: SplashscreenDownloadMode) {
        currentEndpoint = null
        startTime = null
        documentsMode = true
        // Clears the file cache before the documents left to download are listed.
        Model.files().clearFileCache()
        val mode = downloadMode.downloadMode
        val progressListener = CacheProgressListener(this)
        val fileTypes = DocumentData.fileTypesFor(mode)

        // Size of the documents which are not downloaded yet
        val query = QueryFactory.create(60)
        query.select("documents", false, "size")
        query.from("documents")
        query.whereIn("documents", "file_type", fileTypes)
        query.whereEquals(false, "documents", "ignored")
        query.whereEquals(false, "documents", "downloaded")
        // Adds up the LONG size column over every matching row; no rows give 0.
        val queriedSize =
            ServerDataSource.cacheManager().connection!!
                .rawQuery(query.toString(), ColumnType.LONG)
                .use { var total = 0L; while (it.moveToNext()) total += it.getLong(0); total }

        // Each document left to download goes to the download pool, which reports its size to the
        // progress listener once stored; the task ends when every download has ended.
        val documentSource =
            Flowable.create<ModuleEntry>({ emitter ->
                DataLayer.documentData.toDownload(fileTypes).forEach { emitter.onNext(FileCache.prepareDownload(it)) }
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
        // Nothing runs until downloadTask is subscribed, which SubscribeAction does once stored in
        // apiDownloader. Both the listing and the downloads are set up to run on the io scheduler.
        val documents = documentSource.map(DownloadItemMapper.instance)
        @Suppress("UNCHECKED_CAST")
        val downloadTask =
            DownloadExecutors.runFutures(documents.map(FileDownloadSubmitter(progressListener)) as Flowable<Future<*>>, false)
                .subscribeOn(Schedulers.io())
        val documentsDownload = Pair(queriedSize, downloadTask)

        // Never lowers a total the estimator already knows, so a resume keeps the larger figure.
        DownloadProgressEstimator.totalBytes = Math.max(documentsDownload.first, DownloadProgressEstimator.totalBytes)

        println("DownloadState : " + "Set the document size to ${DownloadProgressEstimator.totalBytes}")

        val documentSize = DownloadProgressEstimator.totalBytes
        // Example: 30 MB downloaded of 120 MB gives 25.0; with a progressRange of 400,
        // computedProgress becomes 100. The cap keeps it within the range, and a total of 0 gives
        // 0 instead of a division by zero.
        val progressPercentage =
            if (documentSize == 0L) {
                0.0
            } else {
                DownloadProgressEstimator.downloadedBytes.toDouble() * 100 / documentSize
            }

        val documentsRange = DownloadProgressEstimator.progressRange
        DownloadProgressEstimator.computedProgress = Math.min(progressPercentage * documentsRange / 100, documentsRange.toDouble()).toInt()

        val remainingDocumentSize: Long = documentsDownload.first!!
        val directory = Model.files().directoryFor(DirectoryType.SERVER_DATA)
        val stat = StatFs(directory)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
        // Compares the free space on the server-data volume with the bytes still needed. A
        // shortfall raises a StorageException through handleError, which counts it as definitive
        // and reports a fatal failure.
        if (bytesAvailable < remainingDocumentSize) {
            handleError(StorageException("Needed $remainingDocumentSize bytes"))
        } else {
            // Example: a saved total of 500 MB with 200 MB remaining gives downloadSize 500 and
            // 300 already downloaded, so it resumes. With nothing saved, downloadSize is the
            // remaining 200 and 0 are downloaded, so it counts as a fresh start.
            val downloadSize = Math.max(remainingDocumentSize, AppPreferences.preferences.getLong("DOWNLOAD_SIZE_ID", 0L))
            val progress =
                prepareDownload(
                    downloadSize,
                    Math.max(0L, downloadSize - remainingDocumentSize),
                )

            val alreadyDownload = Math.max(0L, downloadSize - remainingDocumentSize)
            // Nothing was downloaded yet, so this is a fresh start. The total is stored for later
            // resumes and the record of documents left undownloaded is cleared.
            if (alreadyDownload <= 0) {
                AppPreferences.setDownloadSize(downloadSize)
                DownloadQueue.getActiveDownloads().clear()
            }
            // In file-size mode the estimator's own percentage is shown instead, and a zero total
            // has no megabyte figures to show.
            if (downloadSize > 0 && !DownloadProgressEstimator.usesFileSizes) {
                showSizeProgress(
                    progress,
                    alreadyDownload,
                    downloadSize,
                )
            }

            // The pair carries the queried size and the download task to SubscribeAction, which
            // runs under the FILES key.
            apiDownloader.replace(
                CacheClearScope.FILES,
                SubscribeAction(documentsDownload, this),
            )
        }
    }

    /**
     * Delete endpoint data from the cache
     *
     * @param currentEndpoint if currently passing a particular endpoint we delete its content only
     * @param resetUser when the full database is deleted, also reset the connected user
     */
    private fun deleteEndpointData(
        currentEndpoint: APIEndpoint?,
        resetUser: Boolean,
    ) {
        // Any deletion leaves documents mode, so the next prepareDownload picks the API step
        // unless documentsMode is set again.
        documentsMode = false
        Log.d(
            "CacheService",
            currentEndpoint?.let { "Delete current api (" + it.name + ")" } ?: "Deleting full database",
        )
        // A full wipe marks the next pull as a full download, which feeds isResumable and the
        // estimator mode.
        if (currentEndpoint == null) {
            AppPreferences.setBoolean(this, "FULL_DOWNLOAD", true)
        }

        // Only an endpoint with a cache key gives a table to clear, and its steps are counted as
        // done in the estimator. An endpoint without a key passes a null table and false, the same
        // call as a partial clear with nothing named.
        val table =
            if (currentEndpoint != null && ApiEndpoints.cacheKeys().containsKey(currentEndpoint)) {
                DownloadProgressEstimator.updateCompletedSteps(currentEndpoint)
                ApiEndpoints.cacheKeys()[currentEndpoint]
            } else {
                null
            }
        ServerDataSource.cacheManager().clearCache(
            currentEndpoint == null,
            table,
            app.callbacks.TargetCallback(this, 26),
        )

        // resetUser only acts together with a full wipe. It clears the stored credentials, the
        // download mode and the token store's third element.
        if (currentEndpoint == null && resetUser) {
            Log.d("CacheService", "Reseting connected user")
            AppPreferences.clearCredentials(false)
            ScreenPreferences.setDownloadMode(applicationContext, null)
            ApiServices.tokenStore!!.third = null
        }
    }

    /**
     * Set the remote callback
     */
    private fun setRemoteCallback(cb: CacheCallback?) {
        remoteCallback = cb
    }

    /**
     * Check if a progress can be resumed
     */
    private fun isResumable() =
        if (apiMode) (AppPreferences.cachedBoolean(this, "FULL_DOWNLOAD") || Model.controller().isCachedJsonEnabled)
        else (postProcessing || downloadRunning) // True if post process or documents download is processing

    fun showProgress(
        progress: Int,
        isInsensitive: Boolean,
    ) {
        // Calls made after the download stopped are dropped, so late progress from cancelled work
        // cannot revive the notification.
        if (downloadRunning) {
            val status = app.support.SupportHelpers.stringFromContext(this, R.string.synchronization)
            synchronizing = true
            statusMessage = status
            this.progress = progress
            // Integer division, so 999 shows as "99%" and only 1000 shows "100%".
            progressText = "${progress / 10}%" // Get % from tenths

            // A dead client only loses the update; the notification below is still refreshed.
            try {
                this.remoteCallback?.onProgress(progress, status, progressText)
            } catch (ignored: RemoteException) {
            }

            // An insensitive update moves the service to the foreground and resets lastProgress to
            // 0. Later updates move the notification's bar.
            lastProgress = if (isInsensitive) 0 else progress

            if (isInsensitive) {
                notificationHelper!!.startForegroundNotification(this, status)
                notificationHelper!!.foreground = true
            } else {
                notificationHelper!!.updateProgress(this, status, null, progress)
            }
        }
    }

    fun showSizeProgress(
        percent: Int,
        currentDownloaded: Long,
        totalToDownload: Long,
    ) {
        if (downloadRunning) {
            val displaySizeOnly = DownloadProgressEstimator.usesFileSizes
            val status = app.support.SupportHelpers.stringFromContext(this, R.string.synchronization)
            // Marks the size-based display, which isStarted reports as false.
            synchronizing = false
            statusMessage = status
            progress = percent
            progressText =
                if (displaySizeOnly) {
                    "${progress / 10}%"
                } else {
                    // Bytes to megabytes with one decimal: 52428800 of 104857600 bytes gives "50.0
                    // / 100.0" followed by the megabyte label.
                    val total = BigDecimal(
                        totalToDownload / 1048576.toDouble(),
                    ).setScale(1, RoundingMode.HALF_UP).toPlainString()
                    val current = BigDecimal(
                        currentDownloaded / 1048576.toDouble(),
                    ).setScale(1, RoundingMode.HALF_UP).toPlainString()
                    StringBuilder(10)
                        .append(
                            current,
                        ).append("  / ")
                        .append(
                            total,
                        ).append(" ")
                        .append(app.support.SupportHelpers.stringFromContext(this, R.string.megabyte))
                        .toString()
                }

            try {
                this.remoteCallback?.onProgress(progress, status, progressText)
            } catch (ignored: RemoteException) {
            }
            notificationHelper!!.updateProgress(this, status, progressText, percent)
        }
    }

    /**
     * isFatal travels to the UI in the bundle together with the error. Without a reachable
     * callback the error is shown locally through onError, whatever its fatality.
     */
    fun reportFailure(
        isFatal: Boolean,
        error: Throwable,
    ) {
        if (remoteCallback != null) {
            try {
                val bundle = Bundle()
                bundle.putSerializable("THROWABLE_KEY", error)
                bundle.putBoolean("IS_FATAL_KEY", isFatal)
                remoteCallback!!.onData(bundle)
                // The notification is removed only when the UI received the failure.
                notificationHelper!!.stop(this, true)
            } catch (remoteError: RemoteException) {
                onError(app.support.AppHelpers.errorEventFor(this, error))
            }
        } else {
            onError(app.support.AppHelpers.errorEventFor(this, error))
        }
    }

    override fun onError(error: ErrorEvent) {
        error.show()
        val notificationHelper = notificationHelper
        // Flags the helper as foreground before the failed notification replaces the progress one
        // under id 1. Its bar is cleared with setProgress(0, 0, false).
        notificationHelper!!.foreground = true
        // Show the failed notification
        synchronized(notificationHelper) {
            val builder = notificationHelper.builder
            if (builder != null) {
                builder.setContentTitle(app.support.SupportHelpers.stringFromContext(this, R.string.download_failed)).setContentText("")
                    .setProgress(0, 0, false).setAutoCancel(true).setOngoing(false)
                val manager = DownloadNotification.notificationManager(this)
                manager.notify(1, notificationHelper.builder!!.build())
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // What the binder (app.cache.service.CacheServiceStub, RefreshTask, HomeActionRunnable)
        // reads from and asks of the service.
        @JvmStatic fun cancelPendingRetry(service: CacheService) = service.cancelAutomaticRetry()

        @JvmStatic fun startDownload(service: CacheService, mode: SplashscreenDownloadMode) = service.beginDownload(mode)

        @JvmStatic fun requestLogout(service: CacheService, fullLogout: Boolean) = service.logout(fullLogout)

        /**
         * Runs cleanUp only. With forceRestart true the whole cache and the credentials are
         * deleted as well.
         */
        @JvmStatic fun cleanUpAndStop(service: CacheService, forceRestart: Boolean) = service.cleanUp(forceRestart)

        /**
         * logoutInProgress is also set to true by logout; this lets the binder side change it
         * afterwards.
         */
        @JvmStatic fun setLoggingOut(service: CacheService, loggingOut: Boolean) {
            service.logoutInProgress = loggingOut
        }

        @JvmStatic fun getCallback(service: CacheService) = service.remoteCallback

        @JvmStatic fun setCallback(service: CacheService, callback: CacheCallback?) = service.setRemoteCallback(callback)

        @JvmStatic fun getDownloadMode(service: CacheService) = service.downloadMode

        @JvmStatic fun getCurrentEndpoint(service: CacheService) = service.currentEndpoint

        @JvmStatic fun isRunning(service: CacheService) = service.downloadRunning

        /** The progress shown is the synchronization one (not a size-based one). */
        @JvmStatic fun isStarted(service: CacheService) = service.synchronizing

        /** No download runs and nothing is left to resume. */
        @JvmStatic fun isCompleted(service: CacheService) =
            !service.downloadRunning && service.currentEndpoint == null && !service.needsPostProcess

        /** A failure waits for its automatic retry. */
        @JvmStatic fun hasError(service: CacheService) = service.firstErrorTime != null

        /**
         * The value is the current consecutive-failure count, not a code taken from the error.
         */
        @JvmStatic fun getErrorCode(service: CacheService) = service.retryCount

        @JvmStatic fun getProgress(service: CacheService) = service.progress

        @JvmStatic fun getTitle(service: CacheService) = service.statusMessage ?: ""

        @JvmStatic fun getText(service: CacheService) = service.progressText ?: ""
    }
}
