package app.screen

import app.ui3.ConfiguratorMenu

/**
 * Adapts a single-menu action to the two-argument form; the callback is ignored.
 */
class MenuRunAction(
  private val action: (ConfiguratorMenu) -> Unit
) : (ConfiguratorMenu, () -> Unit) -> Unit {
  override fun invoke(
    menu: ConfiguratorMenu,
    callback: () -> Unit
  ) {
    action(menu)
  }
}
