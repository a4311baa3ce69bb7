/*
 * Passes fragment.callOrDefault a BaseFragmentDeferredAction built from the same fragment, action
 * and animate flag, with the no-op EmptyAction2 as the default value. That deferred action runs
 * the action at once when the fragment is at least STARTED.
 */
package app.screen

import androidx.fragment.app.FragmentManager
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

internal class BaseFragmentShowAction<V : ConfiguratorMenu>(
  private val fragment: BaseFragment<V>,
  private val action: Function2<V, FragmentManager, Unit>,
  private val animate: Boolean
) : () -> Unit {

  override fun invoke() {
    fragment.callOrDefault(
      defaultValue = EmptyAction2,
      block = BaseFragmentDeferredAction(fragment, action, animate)
    )
  }
}
