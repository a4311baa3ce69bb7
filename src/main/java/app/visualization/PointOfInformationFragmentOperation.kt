/*
 * Shows the given point of information through the visualization view's view model. It is wrapped
 * in a PointOfInterestItem and shown for the given main fragment with ScrollMode.ANIMATE. The
 * result of show is what invoke returns.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import app.ui5.ScrollMode
import app.image.PointOfInterestItem
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.core.model.objects.server.PointOfInformation

class PointOfInformationFragmentOperation(val fragment: VisualizationMainFragment, val pointOfInformation: PointOfInformation) : ((VisualizationView, FragmentManager) -> Unit) {
  override fun invoke(first: VisualizationView, second: FragmentManager) = first.getViewModel().show(
    fragment,
    PointOfInterestItem(pointOfInformation),
    ScrollMode.ANIMATE,
  )
}
