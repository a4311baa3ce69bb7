/*
 * Waits 500 milliseconds on RxJava's computation timer, then calls the screen's
 * refreshPrivateMode; disposing the result cancels the pending call.
 */
package app.ui2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class StoreModeStartAction(private val screen: SettingsControllerImpl) : () -> Disposable {
    override fun invoke(): Disposable =
        Completable.timer(500L, TimeUnit.MILLISECONDS).subscribe { screen.refreshPrivateMode() }
}
