package app.screen

import kotlin.jvm.functions.Function2
import app.ui3.ConfiguratorMenu
import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Queues the action on the fragment only when shouldDefer is false; otherwise it is dropped.
 */
internal class BaseFragmentQueueAction(
  private val fragment: BaseFragment,
  private val action: Function2<ConfiguratorMenu, FragmentManager, Unit>,
  private val shouldDefer: Boolean
) : () -> Unit {

  override fun invoke() {
    if (!shouldDefer) {
      fragment.activityOperations.add(action)
    }
  }
}
