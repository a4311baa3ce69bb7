package app.screen

import androidx.fragment.app.FragmentManager
import kotlin.jvm.functions.Function2
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Runs the deferred action through callOrDefault, with a no-op as the default action.
 */
internal class BaseFragmentShowAction(
  private val fragment: BaseFragment,
  private val action: Function2<ConfiguratorMenu, FragmentManager, Unit>,
  private val animate: Boolean
) : () -> Unit {

  override fun invoke() {
    fragment.callOrDefault(
      defaultAction = EmptyAction2,
      action = BaseFragmentDeferredAction(fragment, action, animate)
    )
  }
}
