/*
 * If the fragment's file panel is visible, this hides it and returns true; otherwise it returns
 * what defaultValue computes.
 */
package app.screen

object FileVisibilityResolver : (SettingsFileContainerFragment, () -> Boolean) -> Boolean {
  override fun invoke(fragment: SettingsFileContainerFragment, defaultValue: () -> Boolean): Boolean =
      when {
        fragment.fileVisible -> fragment.run { setFileVisible(false); true }
        else -> defaultValue()
      }
}
