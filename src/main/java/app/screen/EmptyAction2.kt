/*
 * Does nothing when invoked; BaseFragmentShowAction passes it as the default value.
 */
package app.screen

internal object EmptyAction2 : () -> Unit {
  override fun invoke() {
  }
}
