package app.configurator4

import assets.AssetDescriptor2

/**
 * Enqueues a FurnitureFilter wrapping the command and the action.
 */
class EnqueueAction(
    private val command: AssetDescriptor2,
    private val action: Function1<ConfiguratorPresenter, Unit>,
) : Function1<ConfiguratorPresenter, Unit> {

    /**
     * The command and action are queued together as one unit rather than run now.
     */
    override fun invoke(controller: ConfiguratorPresenter) {
        controller.enqueue(
            FurnitureFilter(command, action),
        )
    }
}
