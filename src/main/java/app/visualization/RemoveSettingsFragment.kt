/*
 * Removes the settings fragment found by tag through the view's animated transaction and commits
 * it at once. If no such fragment exists, it does nothing.
 */
package app.visualization

import androidx.fragment.app.FragmentManager

object RemoveSettingsFragment : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, fragmentManager: FragmentManager) {
        val settingsFragment =
            fragmentManager.findFragmentByTag("SettingsFragmentTag")
        if (settingsFragment != null) {
            view
                .createAnimatedTransaction(fragmentManager, false)
                .remove(settingsFragment)
                .commitNow()
        }
    }
}
