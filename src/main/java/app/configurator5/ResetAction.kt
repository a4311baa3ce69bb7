package app.configurator5

import app.configurator4.ConfiguratorPresenter
import app.tasks.LoadingTaskRunner

/**
 * Unloads both task slots and clears the loading bookkeeping so the next load starts from an empty
 * state.
 */
object ResetAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        val camera = controller.cameraState as LoadingTaskRunner
        camera.unload(VideoPlayerHost.MODELS)
        camera.unload(VideoPlayerHost.PARTS)
        val storage = controller.projectStateStore
        storage.getLoadingParts().clear()
        storage.getLoadingModels().clear()
        // The selection is reset only after the running tasks are unloaded.
        storage.getSelection().reset(false)
    }
}
