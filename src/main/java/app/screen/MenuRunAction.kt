/*
 * Adapts a one-argument menu action to the two-argument form, running it on the menu and ignoring
 * the callback.
 */
package app.screen

import app.ui3.ConfiguratorMenu

class MenuRunAction<V : ConfiguratorMenu>(
  private val action: (V) -> Unit
) : (V, () -> Unit) -> Unit {
  override fun invoke(
    menu: V,
    callback: () -> Unit
  ) {
    action(menu)
  }
}
