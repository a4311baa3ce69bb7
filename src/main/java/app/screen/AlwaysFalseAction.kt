/*
 * A shared no-argument predicate that returns false on every call.
 */
package app.screen

internal object AlwaysFalseAction : () -> Boolean {

  override fun invoke(): Boolean {
    return false
  }
}
