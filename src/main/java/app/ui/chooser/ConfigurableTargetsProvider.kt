/*
 * Each call builds an IndexedSelection of type CONFIGURABLE_TARGETS. It pairs the chooser
 * container's last target with the tab type stored in the targets fragment's arguments. The
 * container is reached through two tag lookups: the activity's fragment manager finds the main
 * visualization fragment, and that fragment's child fragment manager finds the part chooser. A
 * missing container, target or tab type ends in an IllegalStateException, so no partial selection
 * is ever returned.
 */
package app.ui.chooser

import android.os.Build
import androidx.fragment.app.Fragment
import app.dialogs.BundleExtras
import app.navigation2.IndexedSelection
import app.navigation2.NavigationContentType
import tabs.ChooserTabType
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigationTargets

class ConfigurableTargetsProvider(private val targets: ChooserNavigationTargets) : Function0<IndexedSelection> {
    override fun invoke(): IndexedSelection {
        val targetsFragment: Fragment = targets
        val activity = targetsFragment.requireActivity()
        // A missing main fragment gives null here, and the safe calls carry that null through to
        // the "No chooser container available." error.
        val mainFragment = activity.supportFragmentManager
            .findFragmentByTag("MainVisualizationFragmentTag") as VisualizationMainFragment?
        val partChooserFragment = mainFragment?.childFragmentManager
            ?.findFragmentByTag("PartChooserFragmentTag") as Chooser_Container?
            ?: throw IllegalStateException("No chooser container available.")
        val currentTarget = partChooserFragment.lastTarget
            ?: throw IllegalStateException("No target available.")

        return IndexedSelection(
            type = NavigationContentType.CONFIGURABLE_TARGETS,
            target = currentTarget,
            tabType = ((if (Build.VERSION.SDK_INT > 33) {
                BundleExtras.getChooserNavigationTabType(targetsFragment.requireArguments())
            } else {
                targetsFragment.requireArguments()
                    .getSerializable("ChooserNavigationTabType") as ChooserTabType?
            })
                ?: throw IllegalStateException("Could not retrieve ChooserNavigationTabType serializable value.")) as ChooserTabType
        )
    }
}
