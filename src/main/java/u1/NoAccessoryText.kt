package u1

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategoryAccessories
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.k_2

internal class NoAccessoryText(
    private val accessories: ChooserCategoryAccessories
) : () -> String {
    /**
     * Looks up the "no accessory" label through the accessories chooser on each call.
     */
    override fun invoke(): String = k_2.k(accessories, R.string.no_accessory)
}
