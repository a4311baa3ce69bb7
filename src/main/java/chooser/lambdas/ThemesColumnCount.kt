/*
 * Reads the themes chooser's column count from the part_chooser_themes_recyclers_columns integer
 * resource on each call.
 */
package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.leaf.ChooserItemsThemes
import com.talrerel.osmose.android.monsieurmeuble.R

class ThemesColumnCount(
    val themes: ChooserItemsThemes
) : () -> Int {
    override fun invoke(): Int =
        themes.context.resources.getInteger(R.integer.part_chooser_themes_recyclers_columns)
}
