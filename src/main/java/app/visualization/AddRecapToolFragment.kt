/*
 * Opens a ToolRecap fragment for the chosen recap style in the left toolbox container of the
 * visualization screen. The style is turned into two values. A ListMode is stored under
 * "DisplayMode". A CatalogViewMode is passed with DrawerMode.NORMAL to the navigation arguments.
 */
package app.visualization

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.cart.RecapStyle
import app.screen.DrawerMode
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.monsieurmeuble.R

class AddRecapToolFragment(val recapStyle: RecapStyle) : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(
        visualizationView: VisualizationView,
        fragmentManager: FragmentManager,
    ) {
        // This when has no else branch, so RecapStyle must have exactly these two cases, or the
        // code would not compile.
        val recapMode = when (recapStyle) {
            RecapStyle.CART -> ListMode.CART_MODE
            RecapStyle.ALL -> ListMode.ALL_MODE
        }
        val catalogViewMode = RecapStyleMapper.mapRecapStyle(recapStyle)
        val toolAddRecap = ToolRecap().apply {
            arguments = Bundle().apply {
                FragmentUtils.setNavigationArguments(
                    this,
                    DrawerMode.NORMAL,
                    catalogViewMode,
                )
                putSerializable("DisplayMode", recapMode)
            }
        }

        // commitNow runs the add at once, so the tool is attached before invoke returns.
        visualizationView
            .createAnimatedTransaction(fragmentManager, true)
            .add(
                R.id.visualization_toolbox_left_container,
                toolAddRecap,
                "tooladdtocart_fragment_tag",
            )
            .commitNow()
    }
}
