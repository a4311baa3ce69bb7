package app.visualization

import androidx.fragment.app.Fragment
import app.image.ItemPopup
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The details popup of the 3D view (a point of information's item), anchored in the details
 * container over the scene.
 */
internal class PoiPopupFactory(
    private val view: VisualizationView,
    private val fragment: Fragment
) : () -> ItemPopup {
    override fun invoke(): ItemPopup =
        ItemPopup(
            view.root.findViewById(R.id.fragment_visualization_details_container),
            "VisualizationFragmentPopup",
            fragment
        )
}
