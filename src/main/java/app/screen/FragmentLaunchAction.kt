package app.screen

import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Runs the menu action through the fragment, falling back to EmptyAction.
 */
class FragmentLaunchAction(
  private val fragment: BaseFragment,
  private val action: (ConfiguratorMenu) -> Unit
) : () -> Unit {
  override fun invoke() {
    fragment.callOrDefault(
      EmptyAction, MenuRunAction(action)
    )
  }
}
