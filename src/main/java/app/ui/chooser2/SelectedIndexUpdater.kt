/*
 * Writes the given index into the configuration's selectedIndex as it is, with no range or sign
 * check.
 */
package app.ui.chooser2

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.ChooserConfigurableTargets

internal class SelectedIndexUpdater(
    private val targets: ChooserConfigurableTargets
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        targets.configuration.selectedIndex = index
    }
}
