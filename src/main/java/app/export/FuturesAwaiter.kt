/*
 * Waits on each future in turn and returns true when all of them complete. On the first failure it
 * cancels all of them with interruption and classifies the exception as a download error. Silenced
 * failures yield false. Other failures are rethrown, wrapped in WrappedException when
 * cancelOnError is set, unless they are storage exceptions.
 */
package app.export

import app.error.WrappedException
import errors.StorageException as CriticalException
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.Future

internal class FuturesAwaiter(
    private val cancelOnError: Boolean
) : Function<Any, Any> {
    override fun apply(from: Any): Any {
        val futures = from as List<Future<*>>
        return try {
            futures.iterator().forEach { it.get() }
            true
        } catch (exception: Exception) {
            // Cancelling a finished future has no effect, so this only stops the ones still
            // pending.
            futures.iterator().forEach { it.cancel(true) }
            val classification = ErrorClassifier.classifyError(
                errorNotificationParam = exception,
                isDownloadTask = true,
                retry = -1
            )
            val throwable = classification.second as Throwable
            if (classification.first !== ErrorPolicy.SILENCE) {
                if (cancelOnError && throwable !is CriticalException) {
                    throw WrappedException(throwable)
                }
                throw throwable
            }
            false
        }
    }
}
