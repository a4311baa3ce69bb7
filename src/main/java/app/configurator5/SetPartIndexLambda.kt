package app.configurator5

import app.configurator4.ConfiguratorPresenter

/**
 * Restores the AR progress that the store keeps (the tracking's plane mode, 1 while searching) on
 * the view state, then applies the AR state as [ArStateAction] does.
 */
class SetPartIndexLambda
    (
    private val progress: Int,
    private val arController: ConfigState,
    private val useCamera: Boolean,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        controller.projectStateStore.trackingCount = progress
        arController.updateState(progress.toShort(), true)
        arController.applyArState(controller, useCamera)
    }
}
