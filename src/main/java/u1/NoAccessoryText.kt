/*
 * Supplies the localized no-accessory label, resolved through the accessories category by the
 * support helper every time it is invoked.
 */
package u1

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategoryAccessories
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

internal class NoAccessoryText(
    private val accessories: ChooserCategoryAccessories
) : () -> String {
    override fun invoke(): String = SupportHelpers.stringFromFragment(accessories, R.string.no_accessory)
}
