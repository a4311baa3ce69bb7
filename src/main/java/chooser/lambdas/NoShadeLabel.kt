package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsShades
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.k_2

/**
 * Supplies the placeholder text for the shades chooser when nothing is selected.
 */
class NoShadeLabel(
    val shades: ChooserItemsShades
) : () -> Any {
    /**
     * Resolves R.string.no_shade through k_2.k against the shades chooser.
     */
    override fun invoke(): Any = k_2.k(shades, R.string.no_shade)
}
