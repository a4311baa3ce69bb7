/*
 * Runs the action only when the condition is false for the given menu; the callback argument is
 * never used.
 */
package app.screen

import app.ui3.ConfiguratorMenu

class ViewGuardAction(
  private val action: () -> Unit,
  private val condition: (
    ConfiguratorMenu
  ) -> Boolean
) : (ConfiguratorMenu, () -> Unit) -> Unit {
  override fun invoke(
    menu: ConfiguratorMenu,
    callback: () -> Unit
  ) {
    val enabled = condition(menu)
    if (!enabled) {
      action()
    }
  }
}
