/*
 * When invoked, subscribes to the Single with a FurnitureSubscriber and an AppOpeningErrorHandler
 * sharing the opening manager, returning the Disposable.
 */
package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class HelpStepsSource(
    private val source: Single<*>,
    private val appOpeningManager: AppOpeningManager
) :
    () -> Disposable {
    override fun invoke(): Disposable =
        source.subscribe(
            FurnitureSubscriber(appOpeningManager),
            AppOpeningErrorHandler(appOpeningManager)
        )
}
