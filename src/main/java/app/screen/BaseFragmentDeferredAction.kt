package app.screen

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Runs the menu action at once when the fragment is started, else queues it unless animating.
 */
internal class BaseFragmentDeferredAction<V : ConfiguratorMenu>(
  private val fragment: BaseFragment<V>,
  private val action: Function2<V, FragmentManager, Unit>,
  private val animate: Boolean
) : Function2<V, () -> Unit, Unit> {

  override fun invoke(menu: V, callback: () -> Unit) {
    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      // The fragment is started, the action runs immediately.
      action(menu, fragment.parentFragmentManager)
    } else {
      // With animate true, a not yet started fragment drops the action entirely.
      if (!animate) {
        // Otherwise it is queued on the fragment for later.
        fragment.activityOperations.add(action)
      }
    }
  }
}
