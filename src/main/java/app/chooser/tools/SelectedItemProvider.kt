package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

/**
 * The container's back answer while its view is not there: whatever hasFixedTabs gives.
 */
internal class SelectedItemProvider(
    private val container: Chooser_Container,
) : () -> Boolean {
    override fun invoke(): Boolean = container.hasFixedTabs()
}
