package app.configurator4

import app.commands.ModelCommands
import app.message.ErrorMapper
import app.startup.Navigator
import java.util.concurrent.CancellationException

/**
 * Collects the configuration points the user selects in the scene and opens each in the toolbox;
 * a failure on one point is shown through the navigator and the collection goes on.
 */
internal class PoicCollector(private val navigator: Navigator, private val controller: ConfiguratorPresenter) {
    suspend operator fun invoke() {
        val onError: (Throwable) -> Unit = { navigator.onErrorEvent(ErrorMapper.map(it).message) }
        try {
            observerFlow(ModelCommands::subscribeTo).collect(ChooserActionEmitter(onError, controller, 1))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            onError(e)
        }
    }
}
