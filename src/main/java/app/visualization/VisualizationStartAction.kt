package app.visualization

import android.os.Bundle
import android.view.View
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Starts the 3D view once the fragment is laid out and ready: puts the 3D fragment in its container
 * (a restored fragment manager already holds one) and loads the project with the saved state.
 */
internal class VisualizationStartAction(
  private val savedState: Bundle?,
  private val rootView: View,
  private val fragment: VisualizationMainFragment,
) : (VisualizationView) -> Unit {

  override fun invoke(view: VisualizationView) {
    val manager = fragment.childFragmentManager
    if (manager.findFragmentById(R.id.fragment_visualization_3d) == null) {
      manager.beginTransaction().add(R.id.fragment_visualization_3d, ArFragment()).commitNow()
    }
    VisualizationMainFragment.loadProject(fragment, savedState, ScrollMode.INSTANT)
  }
}
