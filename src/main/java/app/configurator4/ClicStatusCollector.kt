package app.configurator4

import editing.EditorStateRegistry
import app.flow.continuations.EditorStateProvider
import app.picking.PickingHandlers
import java.util.concurrent.CancellationException

/**
 * Collects the empty click status flow into a chooser action emitter.
 */
internal class ClicStatusCollector(private val controller: ConfiguratorPresenter) {
    suspend operator fun invoke(): Unit {
        val provider = EditorStateRegistry.current() as EditorStateProvider
        val function = try {
            PickingHandlers.emptyClicStatus
        } catch (e: NullPointerException) {
            null
        }

        val flow = com.bumptech.glide.c_2.A(function!!)

        try {
            flow.collect(ChooserActionEmitter(null, controller, 0))
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops; any other failure is dropped
            // silently.
            if (e is CancellationException) throw e
        }
    }
}
