/*
 * Wires up the visualization view once it exists. It installs the view's top bar on the hosting
 * activity, attaches click listeners to the view's buttons, and binds the recap banner adapter to
 * the bar's price button as a scrollable chooser grid. Fragment setup is then deferred twice:
 * first until the root view is laid out, then until the fragment reports it is ready.
 */
package app.visualization

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChooserGridLayout
import app.actions.ActionClickListener
import app.ui5.runWhenLaidOut
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

internal class ViewSetupAction(
  private val savedState: Bundle?,
  private val rootView: View,
  private val fragment: VisualizationMainFragment,
) : (VisualizationView) -> Unit {

  override fun invoke(viewHolder: VisualizationView) {
    (fragment.requireActivity() as BaseActivity).setTopBar(viewHolder.topBar)
    // Close and warning use action listeners 10 and 11. Help, settings and chat go through the
    // fragment with codes 1 to 3.
    viewHolder.closeButton.setOnClickListener(ActionClickListener(10))
    viewHolder.helpButton.setOnClickListener(MainFragmentClickListener(fragment, 1))
    viewHolder.settingsButton.setOnClickListener(MainFragmentClickListener(fragment, 2))
    viewHolder.chatButton.setOnClickListener(MainFragmentClickListener(fragment, 3))
    viewHolder.warningButton.setOnClickListener(ActionClickListener(11))
    val recapPrice = viewHolder.topBar.priceButton
    // The fragment's recap banner adapter must already be set when this runs.
    val recapAdapter = fragment.recapBannerAdapter!!
    ChooserGridLayout.create(recapPrice, recapAdapter, 0).apply {
      scrollable = true
      fragment.disposables.add(this)
    }.attach()
    // The saved state and root view pass through unchanged to FragmentSetupAction.
    runWhenLaidOut(rootView, FragmentSetupAction(savedState, rootView, fragment))
  }
}
