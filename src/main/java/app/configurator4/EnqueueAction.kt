package app.configurator4

import app.presenter.BasePresenter

/**
 * Enqueues a FurnitureFilter wrapping the command and the action.
 */
class EnqueueAction(
    private val command: BasePresenter,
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

/** One queued unit: the [action] to run on the presenter through the [command] controller. */
internal class FurnitureFilter(
    val command: BasePresenter,
    val action: (ConfiguratorPresenter) -> Unit,
)

/** Posts the unit's action on its controller: it runs after the operation running now, or at once. */
internal fun ConfiguratorPresenter.enqueue(unit: FurnitureFilter) {
    unit.command.post(unit.action)
}
