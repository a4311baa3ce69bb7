/*
 * Supplies the localized no-shade label, resolved through the shades category by the support
 * helper every time it is invoked.
 */
package u1

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategoryShades
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

internal class NoShadeText(
    private val shades: ChooserCategoryShades
) : () -> String {
    override fun invoke(): String = SupportHelpers.stringFromFragment(shades, R.string.no_shade)
}
