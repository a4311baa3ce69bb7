package app.configurator4

/** Sent when the item picked is the one already selected: the selection stays as it is. */
object SelectionKeptAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {}
}
