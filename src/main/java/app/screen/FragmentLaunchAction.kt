/*
 * Calls the fragment's callOrDefault with EmptyAction as the default and the menu action wrapped
 * in a MenuRunAction.
 */
package app.screen

import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

class FragmentLaunchAction<V : ConfiguratorMenu>(
  private val fragment: BaseFragment<V>,
  private val action: (V) -> Unit
) : () -> Unit {
  override fun invoke() {
    fragment.callOrDefault(
      EmptyAction, MenuRunAction(action)
    )
  }
}
