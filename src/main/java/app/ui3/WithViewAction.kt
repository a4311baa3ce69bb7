package app.ui3

/**
 * Runs [action] on the menu and ignores the callback passed as second argument.
 */
internal class WithViewAction(
  private val action: Function1<ConfiguratorMenu, Unit>
) : (ConfiguratorMenu, Function0<Unit>) -> Unit {
  /**
   * The second argument is never invoked, so onCallMenu never runs here.
   */
  override fun invoke(menu: ConfiguratorMenu, onCallMenu: () -> Unit) = action.invoke(menu)
}
