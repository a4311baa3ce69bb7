/*
 * Defers the visualization start until the main fragment is ready, handing over the saved state
 * and root view captured when this action was built.
 */
package app.visualization

import android.os.Bundle
import android.view.View
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

internal class FragmentSetupAction(
  private val savedState: Bundle?,
  private val rootView: View,
  private val fragment: VisualizationMainFragment,
) : () -> Unit {
  override fun invoke() {
    fragment.runWhenReady(VisualizationStartAction(savedState, rootView, fragment))
  }
}
