/*
 * Maps a failure to an ErrorPolicy, together with the throwable that callers should report, which
 * may have been rewrapped. The error is first unwrapped from an ExecutionException, and
 * interruptions and rejections are silenced. HTTP errors become a ServiceException carrying their
 * status code, and 403 and 500 codes are rewrapped. Terminal exception types then give ERROR, and
 * other errors fall through to retry, log-and-continue or ERROR depending on the download flag,
 * the retry count and connectivity.
 */
package app.export

import app.core3.ArModeConfiguration
import app.error.CauseException
import errors.StorageException as CriticalException
import errors.AbortedException as FatalException
import errors.AccessDeniedException as ForbiddenException
import app.auth.LoginException
import errors.InvalidResponseException as TerminalException
import app.network.NetworkUtils
import app.context.AppContext
import app.util2.Pair2
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import java.io.InterruptedIOException
import java.util.concurrent.RejectedExecutionException
import retrofit2.HttpException

internal object ErrorClassifier {
    @JvmStatic fun classifyError(
        errorNotificationParam: Throwable,
        isDownloadTask: Boolean,
        retry: Int
    ): Pair2<ErrorPolicy, Throwable?> {
        val settingsStore = AppContext.getSettingsStore()
        // A further attempt is still possible unless the count is negative or has reached 3
        val flag = retry >= 0 && retry != 3
        // Only one level is unwrapped, so a failure raised through Future.get is judged by its
        // cause.
        var error = (errorNotificationParam as? java.util.concurrent.ExecutionException)?.cause ?: errorNotificationParam
        val thatClass: Class<*> = error.javaClass
        // The comparison is by exact class, so subclasses such as SocketTimeoutException are not
        // silenced and go on to the checks below.
        if (thatClass == InterruptedIOException::class.java || thatClass == InterruptedException::class.java || thatClass == RejectedExecutionException::class.java) {
            System.err.println("Silenced error will print stacktrace")
            error.printStackTrace()
            return Pair2(ErrorPolicy.SILENCE, error)
        }
        if (error is HttpException) {
            // Keeping the HTTP status in a ServiceException lets the code checks below handle
            // Retrofit failures too.
            error = ServiceException(error, error.code())
        }
        val code = if (error is ServiceException) {
            error.code
        } else {
            0
        }
        // A 403 becomes ForbiddenException for every task. A 500 becomes CauseException only
        // outside downloads, so during a download it stays a ServiceException and reaches the
        // stack-trace branch below.
        if (code != 403) {
            if (code == 500 && !isDownloadTask) {
                error = CauseException(error)
            }
        } else {
            error = ForbiddenException(error)
        }
        // Login and forbidden failures stop here only for non-download tasks. In downloads they
        // fall through and still end at the default policy.
        if (!isDownloadTask) {
            if (error.javaClass == LoginException::class.java) {
                return Pair2(ErrorPolicy.ERROR, error)
            }
            if (error.javaClass == ForbiddenException::class.java) {
                return Pair2(ErrorPolicy.ERROR, error)
            }
        }
        if (error.javaClass == FatalException::class.java) {
            return Pair2(ErrorPolicy.ERROR, error)
        }
        // This is an is-check, unlike the exact-class checks around it, so subclasses of the
        // storage exception also give ERROR.
        if (error is CriticalException) {
            return Pair2(ErrorPolicy.ERROR, error)
        }
        if (error.javaClass == TerminalException::class.java) {
            return Pair2(ErrorPolicy.ERROR, error)
        }
        val defaultPolicy: ErrorPolicy
        var errorPolicy: ErrorPolicy
        // For downloads, a usable retry count selects RETRY; otherwise the log-and-continue
        // default applies, in its debug variant when debug downloads are enabled. Non-download
        // tasks start at ERROR.
        if (isDownloadTask) {
            val isDebugDownloadEnabled = ModelConfiguration.isDebugDownloadEnabled
            defaultPolicy = if (isDebugDownloadEnabled) {
                ErrorPolicy.DEBUG_LOG_AND_CONTINUE
            } else {
                ErrorPolicy.LOG_AND_CONTINUE
            }
            errorPolicy = if (!flag) {
                if (isDebugDownloadEnabled) {
                    ErrorPolicy.DEBUG_LOG_AND_CONTINUE
                } else {
                    ErrorPolicy.LOG_AND_CONTINUE
                }
            } else {
                ErrorPolicy.RETRY
            }
        } else {
            defaultPolicy = ErrorPolicy.ERROR
            errorPolicy = defaultPolicy
        }
        // These types and 404s go back to the default, so a download never retries them, even with
        // retries left.
        if (error is FatalException || error is TerminalException || error is ForbiddenException) {
            errorPolicy = defaultPolicy
        } else if ((error is ServiceException && error.code == 404) || error is CriticalException || error is LoginException) {
            errorPolicy = defaultPolicy
        } else if (error !is CauseException) {
            val serviceCode = if (error is ServiceException) {
                error.code
            } else {
                null
            }
            if (serviceCode == 404) {
                errorPolicy = defaultPolicy
            } else if (serviceCode == 500) {
                error.printStackTrace()
            } else {
                // Any other error gives RETRY when online and ERROR when offline, whatever the
                // retry count or task type. For example, a download at retry 3 that is online
                // still gets RETRY.
                val store = AppContext.getSettingsStore() as ArModeConfiguration
                errorPolicy = if (NetworkUtils.isOnline(store.context)) {
                    ErrorPolicy.RETRY
                } else {
                    ErrorPolicy.ERROR
                }
            }
        }
        return Pair2(errorPolicy, error)
    }
}
