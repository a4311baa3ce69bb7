/*
 * Starts the model download for a configuration selection. It hands the list from
 * prepareProjectModels to DownloadQueue together with a progress reporter, a part-data consumer
 * and an error consumer bound to the presenter and controller, and returns the queue's result as
 * Any.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter
import app.loading.ConfigurationSelection
import app.progress.ProgressTracker
import app.export.DownloadQueue
import app.export.ProgressReporter

class PrepareModelsAction
    (
    private val presenter: ConfiguratorModel,
    private val controllerState: ConfiguratorPresenter,
    private val configuration: ConfigurationSelection,
) : () -> Any {
    override fun invoke(): Any {
        return DownloadQueue.companion.download(
            presenter.prepareProjectModels(configuration),
            ProgressReporter
                (
                ProgressTracker(),
            ),
            PartDataConsumer(presenter, controllerState),
            ModelErrorConsumer(
                presenter,
                controllerState,
            ),
        )
    }
}
