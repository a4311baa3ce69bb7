package app.screen

import app.callbacks.BinaryAction
import app.ui3.ConfiguratorMenu
import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Queues the action on the fragment only when shouldDefer is false; otherwise it is dropped.
 */
internal class BaseFragmentQueueAction(
  private val fragment: BaseFragment,
  private val action: BinaryAction<ConfiguratorMenu, FragmentManager, Unit>,
  private val shouldDefer: Boolean
) : () -> Unit {

  override fun invoke() {
    if (!shouldDefer) {
      fragment.activityOperations.add(action)
    }
  }
}
