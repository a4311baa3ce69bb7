/*
 * Opens the settings screen over the visualization by adding a settings fragment with normal
 * drawer and settings-in-visualization arguments to the right toolbox container.
 */
package app.visualization

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.configurator.CatalogViewMode
import app.screen.DrawerMode
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.SettingsFragment
import com.talrerel.osmose.android.monsieurmeuble.R

object OpenSettingsAction : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, manager: FragmentManager) {
        val settingsFragment = SettingsFragment().apply {
            arguments = Bundle().apply {
                FragmentUtils.setNavigationArguments(this, DrawerMode.NORMAL, CatalogViewMode.SETTINGS_IN_VISUALIZATION)
            }
        }

        // commitNow adds the fragment at once, so it sits under its tag before this method
        // returns.
        with(view) {
            createAnimatedTransaction(manager, forward = false)
                .add(R.id.visualization_toolbox_right_container, settingsFragment, "SettingsFragmentTag")
                .commitNow()
        }
    }

}
