/*
 * Supplies the no-shade label for the shades chooser, resolving it again on every call and never
 * storing it.
 */
package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsShades
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

class NoShadeLabel(
    val shades: ChooserItemsShades
) : () -> Any {
    /**
     * Resolves R.string.no_shade through SupportHelpers.stringFromFragment against the shades chooser.
     */
    override fun invoke(): Any = SupportHelpers.stringFromFragment(shades, R.string.no_shade)
}
