/*
 * Switches the presenter to a new configuration selection. It resets and resumes loading if
 * content is displayed, stores the selection as pending, hides the room when needed, marks data as
 * loading and queues PrepareModelsAction under the MODELS key.
 */
package app.configurator5

import app.message.ErrorMapper

import app.configurator4.ConfiguratorPresenter
import app.loading.ConfigurationSelection
import app.loading2.LoadStep
import app.loading2.LoadTimer

class StateTransitionAction
    (
    private val presenter: ConfiguratorModel,
    private val newState: ConfigurationSelection,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        val state = presenter.displayState
        val hud = controller.dialogController
        when (state) {
            DisplayState.DISPLAYED -> {
                presenter.reset()
                hud.resumeLoading()
            }
            else -> {}
        }
        val store = controller.projectStateStore
        store.pendingState = newState
        ErrorMapper.register(newState)
        // The room is hidden only for additive selections in a mode that does not display room
        // configurations.
        val shouldHideRoom =
                newState.state.isAdditive && !store.mode3d.displayRoomConfiguration()
        if (shouldHideRoom) newState.project.hideRoomConfiguration()
        presenter.displayState = DisplayState.LOADING_DATA
        hud.onModeChanged(
            store.mode3d,
            app.callbacks.TargetCallback(presenter, 28),
        )
        // the step is only recorded while the flag is set
        if (app.support.AppHelpers.loadTimingEnabled) {
            LoadTimer.instance.mark(LoadStep.MODEL3D_PREPARATION_START)
        }
        // Queued last, after the pending selection and display state are already set.
        val camera = controller.taskRunner
        camera.load(
            TaskKey.MODELS,
            PrepareModelsAction(presenter, controller, newState),
        )
    }
}
