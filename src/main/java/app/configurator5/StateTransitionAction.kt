package app.configurator5

import app.message.ErrorMapper

import app.configurator4.ConfiguratorPresenter
import app.loading.ConfigurationSelection
import app.loading2.LoadStep
import app.loading2.ModelPriority
import app.message.StateChangedMessage
import app.tasks.LoadingTaskRunner

class StateTransitionAction
    (
    private val presenter: ConfiguratorModel,
    private val newState: ConfigurationSelection,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        // A model that has finished, whether ready or in error, is reset before switching to the
        // new selection.
        val state = presenter.getState()
        val hud = controller.dialogController
        when (state) {
            LoadState.MODELS_READY, LoadState.ERROR -> {
                presenter.resetModel()
                hud.resumeLoading()
            }
            else -> {}
        }
        val store = controller.projectStateStore
        store.setSelection(newState)
        ErrorMapper.register(StateChangedMessage(newState))
        // Additive states hide the room unless the current 3D mode displays the room
        // configuration.
        val shouldHideRoom =
                newState.state.isAdditive && !store.mode3d.displayRoomConfiguration()
        if (shouldHideRoom) newState.project.hideRoomConfiguration()
        // The state becomes LOADING_DATA before the model load is queued, so a load starting now
        // sees it.
        presenter.setState(LoadState.LOADING_DATA)
        hud.onModeChanged(
            store.mode3d,
            androidx.core.view.inputmethod.a_2(presenter, 28),
        )
        // the step is only recorded while the flag is set
        if (com.bumptech.glide.c_2.d) {
            ModelPriority.mark(LoadStep.MODEL3D_PREPARATION_START)
        }
        // Model preparation runs under the MODELS slot, which ResetAction unloads.
        val camera = controller.cameraState as LoadingTaskRunner
        camera.load(
            VideoPlayerHost.MODELS,
            PrepareModelsAction(presenter, controller, newState),
        )
    }
}
