package app.configurator5

import app.configurator4.ConfiguratorPresenter
import app.tasks.LoadingTaskRunner

/**
 * Unloads both task slots and clears the loading bookkeeping (the parts and models being loaded and
 * the pending state) so the next load starts from an empty state.
 */
object ResetAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        val camera = controller.taskRunner
        camera.unload(TaskKey.MODELS)
        camera.unload(TaskKey.PARTS)
        val storage = controller.projectStateStore
        storage.partLoads.clear()
        storage.pendingModels.clear()
        // The selection is reset only after the running tasks are unloaded.
        storage.pendingState.reset(false)
    }
}
