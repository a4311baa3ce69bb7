/*
 * Runs the wrapped action only while the MenuHolder reports it is attached; otherwise the call
 * does nothing.
 */
package app.ui5

import app.ui3.MenuHolder

internal class ConditionalInvoker(
  private val condition: MenuHolder<*>,
  private val doWhenTrue: Function0<Unit?>
) : Function0<Unit> {

  override fun invoke() {
    if (condition.attached) {
      doWhenTrue.invoke()
    }
  }
}
