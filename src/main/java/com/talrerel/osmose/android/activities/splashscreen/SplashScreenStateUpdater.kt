/*
 * Callback run with the splash screen view that brings the controller's login state in line with
 * the bound download service. If the root has not been measured, it only schedules a deferred
 * action. In logout mode it consumes the logout extra, re-enables service logging and moves the
 * controller to IDLE. Otherwise it reads the service's status, running and paused flags, size,
 * count, directory and path, and passes each into the controller. It then schedules follow-up work
 * for the resulting state.
 */
package com.talrerel.osmose.android.activities.splashscreen

import android.os.RemoteException
import com.talrerel.osmose.android.monsieurmeuble.R
import app.datasource.ServerDataSource
import app.message.ErrorMapper
import app.splashscreen.LoginState
import app.splashscreen.SplashScreenPostDownloadAction
import app.splashscreen.SplashScreenView
import app.ui5.ScrollMode
import app.ui5.ViewUtils

internal class SplashScreenStateUpdater(
    private val presenter: SplashScreenController,
    private val activity: SplashScreenActivity
) : Function1<SplashScreenView, Unit> {
    override fun invoke(view: SplashScreenView) {
        val root = view.root

        // For an unmeasured root nothing below runs now; only the deferred action runs after
        // layout.
        if (root.width <= 0) {
            // Retry once the root view has been measured
            ViewUtils.runWhenLaidOut(
                root,
                SplashScreenPostDownloadAction(presenter)
            )
        } else {
            // The extra is removed first so a later call with the same intent takes the normal
            // branch instead of logging out again.
            if (activity.intent.hasExtra(activity.packageName + "LOGOUT_MODE")) {
                activity.intent.removeExtra(activity.packageName + "LOGOUT_MODE")
                activity.onServiceIdle()
                val connection = activity.serviceConnection
                // A service call is made only when there is a server reference and the connection
                // is bound; the same guard comes before every service query below.
                if (connection.server != null && connection.isBound) {
                    try {
                        connection.server!!.setLoggingEnabled(true)
                    } catch (e: RemoteException) {
                        // This failure goes to handleError rather than reportError, and the state
                        // still becomes IDLE afterwards.
                        activity.handleError(ErrorMapper.map(e).message)
                    }
                }
                presenter.state = LoginState.IDLE
                presenter.setScrollMode(ScrollMode.INSTANT)
            } else {
                val serviceConnection1 = activity.serviceConnection
                if (serviceConnection1.server != null) {
                    if (serviceConnection1.isBound) {
                        try {
                            // An empty status marks the service idle and ends the update early; a
                            // RemoteException falls through, so the service is then treated as
                            // busy.
                            if (serviceConnection1.server!!.getStatus().isEmpty()) {
                                activity.onServiceIdle()
                                return
                            }
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorMapper.map(e).message)
                        }
                    }
                }
                activity.onServiceBusy()
                val serviceConnection = activity.serviceConnection
                var downloading = false
                if (serviceConnection.server != null) {
                    if (serviceConnection.isBound) {
                        try {
                            // If the server is unbound, absent or fails the call, downloading
                            // stays false.
                            downloading = serviceConnection.server!!.isRunning()
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorMapper.map(e).message)
                        }
                    }
                }
                if (downloading) {
                    presenter.state = LoginState.DOWNLOADING
                } else if (presenter.state == LoginState.DOWNLOADING) {
                    if (presenter.applyDownloadMode(
                            ServerDataSource.cacheManager().getCacheStatus(presenter.downloadMode.downloadMode, false),
                            false
                        )
                    ) {
                        // If the request succeeds, the controller is marked retry-pending, and the
                        // connection message is set only when no other message exists. If it is
                        // refused, the activity stops downloading and shows a fatal error whose
                        // text is replaced by that same message.
                        if (activity.serviceConnection.requestDownload(
                                presenter.downloadMode,
                                activity
                            )
                        ) {
                            presenter.setRetryPending(true)
                            if (presenter.message == null) {
                                presenter.setMessage(view.getString(R.string.check_connection_and_retry), true)
                            }
                            presenter.setScrollMode(ScrollMode.INSTANT)
                        } else {
                            activity.setDownloading(false)
                            val exception =
                                IllegalStateException("Service is ready, needs download but cannot resume")
                            val holder = ErrorMapper.map(exception)
                            holder.message.message = view.getString(R.string.check_connection_and_retry)
                            activity.showFatalError(holder.message)
                        }
                        return
                    } else {
                        presenter.cancelDownload()
                        return
                    }
                }
                val serviceConnection2 = activity.serviceConnection
                var paused = false
                if (serviceConnection2.server != null) {
                    if (serviceConnection2.isBound) {
                        try {
                            paused = serviceConnection2.server!!.isPaused()
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorMapper.map(e).message)
                        }
                    }
                }
                // Paused defaults to false when it cannot be read.
                presenter.setPaused(paused)
                val serviceConnection3 = activity.serviceConnection
                var size = 0
                if (serviceConnection3.server != null) {
                    if (serviceConnection3.isBound) {
                        try {
                            size = serviceConnection3.server!!.size
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorMapper.map(e).message)
                        }
                    }
                }
                presenter.setSize(size)
                val serviceConnection4 = activity.serviceConnection
                val statusPair: Pair<Int, String>
                // Count and directory are read in one try, so a failure on either one gives (0,
                // "") instead of a mix of live and fallback values.
                statusPair = if (serviceConnection4.server != null) {
                    if (serviceConnection4.isBound) {
                        try {
                            Pair(
                                serviceConnection4.server!!.count,
                                serviceConnection4.server!!.directory
                            )
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorMapper.map(e).message)
                            Pair(0, "")
                        }
                    } else {
                        Pair(0, "")
                    }
                } else {
                    Pair(0, "")
                }
                presenter.setCount(statusPair.first)
                presenter.setDirectory(statusPair.second)
                val serviceConnection5 = activity.serviceConnection
                // Unlike directory, an unreadable path falls back to null rather than an empty
                // string.
                val path: String? = if (serviceConnection5.server != null) {
                    if (serviceConnection5.isBound) {
                        try {
                            serviceConnection5.server!!.path
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorMapper.map(e).message)
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                presenter.setPath(path)
                // Every branch sets instant scrolling. DOWNLOADING also posts a progress refresh,
                // and STORED_CREDENTIALS posts the controller's retry action, each 600 ms later on
                // the activity's handler.
                when (presenter.state) {
                    LoginState.DOWNLOADING -> {
                        activity.handler.postDelayed(
                            { presenter.refreshProgress() },
                            600
                        )
                        presenter.setScrollMode(ScrollMode.INSTANT)
                    }

                    LoginState.DEFAULT_CREDENTIALS -> {
                        presenter.setScrollMode(ScrollMode.INSTANT)
                    }

                    LoginState.WAITING_CREDENTIALS -> {
                        presenter.setScrollMode(ScrollMode.INSTANT)
                    }

                    LoginState.STORED_CREDENTIALS -> {
                        val handler1 = activity.handler
                        handler1.postDelayed(presenter.retryAction, 600)
                        presenter.setScrollMode(ScrollMode.INSTANT)
                    }

                    else -> {
                        presenter.setScrollMode(ScrollMode.INSTANT)
                    }
                }
            }
        }
    }
}
