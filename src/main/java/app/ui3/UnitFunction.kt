package app.ui3

/**
 * Function that does nothing.
 */
internal object UnitFunction : Function0<Unit> {
  /**
   * Empty body, so it serves as a no-op () -> Unit callback.
   */
  override fun invoke() {
  }
}
