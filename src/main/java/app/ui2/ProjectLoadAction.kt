package app.ui2

/**
 * Builds a fresh navigation state from the presenter on every call.
 */
class ProjectLoadAction(private val presenter: BaseNavigation) :
        () -> ListDetailsViewNavigationState {
    override operator fun invoke(): ListDetailsViewNavigationState = presenter.createState()
}
