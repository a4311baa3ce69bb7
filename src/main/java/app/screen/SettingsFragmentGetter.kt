/*
 * Returns the settings fragment's isLocked flag each time it is called.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.SettingsFragment

class SettingsFragmentGetter(private val fragment: SettingsFragment) : () -> Boolean {
  override fun invoke(): Boolean = fragment.isLocked
}
