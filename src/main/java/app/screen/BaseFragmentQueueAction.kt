/*
 * When invoked, adds the stored action to the fragment's activityOperations only if shouldDefer is
 * false; with shouldDefer true the call does nothing at all.
 */
package app.screen

import app.ui3.ConfiguratorMenu
import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.BaseFragment

internal class BaseFragmentQueueAction<V : ConfiguratorMenu>(
  private val fragment: BaseFragment<V>,
  private val action: Function2<V, FragmentManager, Unit>,
  private val shouldDefer: Boolean
) : () -> Unit {

  override fun invoke() {
    if (!shouldDefer) {
      fragment.activityOperations.add(action)
    }
  }
}
