/*
 * A function that does nothing, passed where a no-op callback is needed.
 */
package app.screen

object EmptyAction : () -> Unit {
  override fun invoke() {}
}
