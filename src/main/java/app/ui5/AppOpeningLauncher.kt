/*
 * Subscribes to the wrapped Single on each call, sending success and failure to handlers that
 * share one AppOpeningManager.
 */
package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class AppOpeningLauncher(
    private val disposable: Single<*>,
    private val manager: AppOpeningManager
) : Function0<Disposable> {

  override fun invoke(): Disposable {
    // Each call starts a new subscription, which the caller stops through the returned Disposable.
    return disposable
        .subscribe(FurnitureSubscriber(manager), OpeningFailureHandler(manager))
  }
}
