/*
 * A function that always returns false, with one shared instance to reuse.
 */
package app.catalog.ui

internal class FalseSupplier : () -> Boolean {
  override fun invoke(): Boolean = false

  companion object {
    val FALSE_SUPPLIER: () -> Boolean = FalseSupplier()
  }
}
