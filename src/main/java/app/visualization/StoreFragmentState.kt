package app.visualization

import android.os.Bundle
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * Flags the fragment's pending restore and keeps the given saved state.
 */
class StoreFragmentState(
  val savedInstanceState: Bundle?,
  val mainFragment: VisualizationMainFragment,
) : () -> Unit {

  /**
   * Marks a restore as pending and keeps the bundle, which may be null, for it.
   */
  override fun invoke() = mainFragment.pendingRestore.run {
    first = true
    second = savedInstanceState
  }
}
