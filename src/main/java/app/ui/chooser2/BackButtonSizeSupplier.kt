/*
 * Returns the navigation back button size in whole pixels, read from the chooser's resources on
 * each call so that it follows the current configuration.
 */
package app.ui.chooser2

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class BackButtonSizeSupplier(
    private val chooser: Chooser_Base
) : Function0<Int> {
    override fun invoke(): Int = chooser.resources.getDimensionPixelOffset(R.dimen.navigation_back_button_size)
}
