/*
 * Collects the flow built by observerFlow from PickingHandlers::createPicker into a
 * ChooserActionEmitter for the presenter, suspending until the flow ends.
 */
package app.configurator4

import app.picking.PickingHandlers
import java.util.concurrent.CancellationException

internal class ClicStatusCollector(private val controller: ConfiguratorPresenter) {
    suspend operator fun invoke(): Unit {
        val flow = observerFlow(PickingHandlers::createPicker)

        try {
            flow.collect(ChooserActionEmitter(null, controller, 0))
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops; every other failure
            // is swallowed.
            if (e is CancellationException) throw e
        }
    }
}
