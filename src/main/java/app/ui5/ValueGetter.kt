/*
 * On each call, reports whether the MenuHolder is attached at that moment.
 */
package app.ui5

import app.ui3.MenuHolder

internal class ValueGetter(private val h: MenuHolder<*>) : Function0<Boolean> {

  override operator fun invoke(): Boolean {
    return h.attached
  }
}
