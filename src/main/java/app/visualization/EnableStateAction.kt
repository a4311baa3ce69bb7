/*
 * Calls setupScene(true) on the AppContext presenter; the cast throws for other presenter types.
 */
package app.visualization

import app.context.AppContext
import app.configurator4.ConfiguratorPresenter

object EnableStateAction : (() -> Unit) {
  override fun invoke() = AppContext.presenter<Any>()
    .let { it as ConfiguratorPresenter }
    .setupScene(true)

}
