/*
 * Reads the fullscreen part-chooser boolean from the categories' resources on every call, with no
 * caching between calls.
 */
package u1

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategories_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class FullscreenFlag(
    private val categories: ChooserCategories_Base
) : () -> Boolean {
    override fun invoke() = categories.resources.getBoolean(
        R.bool.enable_part_chooser_fullscreen
    )
}
