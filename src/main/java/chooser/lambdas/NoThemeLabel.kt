/*
 * Supplies a label string resolved through SupportHelpers.stringFromFragment against the themes
 * chooser, looked up on each call.
 */
package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsThemes
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

class NoThemeLabel(
    val themes: ChooserItemsThemes
) : () -> Any {
    override fun invoke(): Any = SupportHelpers.stringFromFragment(themes, R.string.no_shade)
}
