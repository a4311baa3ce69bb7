package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

/**
 * Returns whatever canShowMenu gives, untyped.
 */
internal class SelectedItemProvider(
    private val container: Chooser_Container,
) : () -> Any? {
    override fun invoke(): Any? = container.canShowMenu()
}
