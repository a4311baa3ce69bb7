package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager
import io.reactivex.rxjava3.core.Single

/**
 * Used as a zero-argument function. Calling it subscribes to the furniture source with a
 * subscriber and an error handler that share the one opening manager.
 */
class HelpStepsSource(
    private val source: Single<*>,
    private val appOpeningManager: AppOpeningManager
) :
    () -> Any? {
    override fun invoke(): Any? =
        source.subscribe(
            FurnitureSubscriber(appOpeningManager),
            AppOpeningErrorHandler(appOpeningManager)
        )
}
