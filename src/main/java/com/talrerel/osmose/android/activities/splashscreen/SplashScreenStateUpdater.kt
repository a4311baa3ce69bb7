package com.talrerel.osmose.android.activities.splashscreen

import android.os.RemoteException
import com.talrerel.osmose.android.monsieurmeuble.R
import app.message.ErrorResult
import o4.SettingsProvider
import app.splashscreen.LoginState
import app.splashscreen.SplashScreenPostDownloadAction
import app.splashscreen.SplashScreenView
import app.ui5.ScrollMode
import app.ui5.ViewUtils
import app.util2.ResultPair

internal class SplashScreenStateUpdater(
    private val presenter: SplashScreenController,
    private val activity: SplashScreenActivity
) : Function1<SplashScreenView, Unit> {
    /**
     * Brings the presenter in line with the bound download service; every service query is skipped
     * when the service is null or unbound, and a RemoteException is reported while the safe
     * default is kept.
     */
    override fun invoke(view: SplashScreenView) {
        val root = view.root

        // A zero width means layout has not run yet, so the whole update is deferred instead of
        // working against an unmeasured root.
        if (root.width <= 0) {
            // Retry once the root view has been measured
            ViewUtils.runWhenLaidOut(
                root,
                SplashScreenPostDownloadAction(presenter)
            )
        } else {
            // The logout extra is removed before acting so that a later pass over the same intent
            // does not log out a second time.
            if (activity.intent.hasExtra(activity.packageName + "LOGOUT_MODE")) {
                activity.intent.removeExtra(activity.packageName + "LOGOUT_MODE")
                activity.onServiceIdle()
                val connection = activity.serviceConnection
                if (connection.service != null && connection.bound) {
                    try {
                        // Logout is only attempted on a live binding; when the service is unbound
                        // the state still drops to IDLE locally.
                        connection.service!!.logout(true)
                    } catch (e: RemoteException) {
                        activity.handleError(ErrorResult.fromRemoteException(e).details)
                    }
                }
                presenter.state = LoginState.IDLE
                presenter.setScrollMode(ScrollMode.INSTANT)
            } else {
                val serviceConnection1 = activity.serviceConnection
                if (serviceConnection1.service != null) {
                    if (serviceConnection1.bound) {
                        try {
                            // An idle service ends the update here, so none of the progress fields
                            // below are refreshed.
                            if (serviceConnection1.service!!.isIdle()) {
                                activity.onServiceIdle()
                                return
                            }
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorResult.fromRemoteException(e).details)
                        }
                    }
                }
                activity.onServiceBusy()
                val serviceConnection = activity.serviceConnection
                var downloading = false
                if (serviceConnection.service != null) {
                    if (serviceConnection.bound) {
                        try {
                            downloading = serviceConnection.service!!.isDownloading()
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorResult.fromRemoteException(e).details)
                        }
                    }
                }
                // The presenter thinks it is downloading but the service is not: either the
                // download finished or it stopped early, and applyDownloadMode decides which.
                if (downloading) {
                    presenter.state = LoginState.DOWNLOADING
                } else if (presenter.state == LoginState.DOWNLOADING) {
                    if (presenter.applyDownloadMode(
                            SettingsProvider.get().downloadStatus(presenter.downloadMode.downloadMode, false),
                            false
                        )
                    ) {
                        // A true result leaves the screen waiting for a manual retry with a
                        // connection hint, keeping any message that is already shown; a false
                        // result is treated as fatal.
                        if (activity.serviceConnection.checkDownloadComplete(
                                presenter.downloadMode,
                                activity
                            )
                        ) {
                            presenter.setRetryPending(false)
                            if (presenter.message == null) {
                                presenter.setMessage(view.getString(R.string.check_connection_and_retry), true)
                            }
                            presenter.setScrollMode(ScrollMode.INSTANT)
                        } else {
                            activity.setDownloading(false)
                            val exception =
                                IllegalStateException("Service is ready, needs download but cannot resume")
                            val holder = ErrorResult.fromException(exception)
                            holder.details.message = view.getString(R.string.check_connection_and_retry)
                            activity.showFatalError(holder.details)
                        }
                        return
                    } else {
                        // The stored status does not allow the current mode, so the download is
                        // cancelled instead of being resumed.
                        presenter.cancelDownload()
                        return
                    }
                }
                val serviceConnection2 = activity.serviceConnection
                var paused = false
                if (serviceConnection2.service != null) {
                    if (serviceConnection2.bound) {
                        try {
                            paused = serviceConnection2.service!!.isPaused()
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorResult.fromRemoteException(e).details)
                        }
                    }
                }
                presenter.setPaused(paused)
                val serviceConnection3 = activity.serviceConnection
                var size = 0
                if (serviceConnection3.service != null) {
                    if (serviceConnection3.bound) {
                        try {
                            size = serviceConnection3.service!!.size
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorResult.fromRemoteException(e).details)
                        }
                    }
                }
                presenter.setSize(size)
                val serviceConnection4 = activity.serviceConnection
                val statusPair: ResultPair<Int, String>
                // Count and directory are read together, so a failure on either one resets both to
                // 0 and an empty string.
                statusPair = if (serviceConnection4.service != null) {
                    if (serviceConnection4.bound) {
                        try {
                            ResultPair(
                                serviceConnection4.service!!.count,
                                serviceConnection4.service!!.directory
                            )
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorResult.fromRemoteException(e).details)
                            ResultPair(0, "")
                        }
                    } else {
                        ResultPair(0, "")
                    }
                } else {
                    ResultPair(0, "")
                }
                presenter.setCount(statusPair.first)
                presenter.setDirectory(statusPair.second)
                val serviceConnection5 = activity.serviceConnection
                val path: String? = if (serviceConnection5.service != null) {
                    if (serviceConnection5.bound) {
                        try {
                            serviceConnection5.service!!.path
                        } catch (e: RemoteException) {
                            activity.reportError(ErrorResult.fromRemoteException(e).details)
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                presenter.setPath(path)
                // Only DOWNLOADING and STORED_CREDENTIALS schedule follow-up work, each 600 ms
                // later: a progress refresh or an automatic login retry.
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
