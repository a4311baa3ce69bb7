package app.configurator4

import assets.AssetDescriptor2

/**
 * Enqueues a FurnitureFilter wrapping the command and the action.
 */
class EnqueueAction(
    private val command: AssetDescriptor2,
    private val action: Function1<Controller, Unit>,
) : Function1<Controller, Unit> {

    /**
     * The command and action are queued together as one unit rather than run now.
     */
    override fun invoke(controller: Controller) {
        controller.enqueue(
            FurnitureFilter(command, action),
        )
    }
}
