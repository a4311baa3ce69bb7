/*
 * Reads the mini-content part-chooser boolean from the categories' resources each time it is
 * invoked, with nothing cached between calls.
 */
package u1

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategories_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class MiniContentFlag(
    private val categories: ChooserCategories_Base
) : () -> Boolean {
    override fun invoke(): Boolean {
        return categories.resources.getBoolean(R.bool.enable_part_chooser_mini_content)
    }
}
