/*
 * Waits 50 ms, then runs a home action built from the runner and hands completion and errors to
 * their own handlers.
 */
package scripts

import app.ui2.HomeActionRunnable
import java.util.concurrent.TimeUnit

internal class DelayedCheckAction(
    private val runner: ScriptExecutor,
) : () -> Any {
    /**
     * Returns the Disposable from subscribe, typed as Any. The timer runs on RxJava's computation
     * scheduler by default.
     */
    override fun invoke(): Any = io.reactivex.rxjava3.core.Completable.timer(50L, TimeUnit.MILLISECONDS)
        .andThen(io.reactivex.rxjava3.core.Completable.fromAction(HomeActionRunnable(runner, 6)))
        .subscribe(
            DelayedCheckCompletion(runner),
            DelayedCheckErrorHandler(0)
        )
}
