/*
 * Supplies the no-accessory label for the accessories chooser. The label is resolved again on
 * every call and never stored.
 */
package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsAccessories
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

class NoAccessoryLabel(
    val accessories: ChooserItemsAccessories
) : () -> Any {
    /**
     * Resolves R.string.no_accessory through SupportHelpers.stringFromFragment against the accessories chooser.
     */
    override fun invoke(): Any = SupportHelpers.stringFromFragment(accessories, R.string.no_accessory)
}
