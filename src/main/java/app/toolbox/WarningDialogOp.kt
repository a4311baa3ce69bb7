/*
 * Shows a warning dialog about a missing price on every UI listener. The title, message and button
 * text are each read as strings through that listener's fragment.
 */
package app.toolbox

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.configurator4.ConfiguratorPresenter
import app.dialogs.MessageDialog
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R

// Singleton
object WarningDialogOp : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    for (view in configurator.listeners.uiListeners) {
      val fragment: Fragment = view as VisualizationMainFragment
      val df: DialogFragment = MessageDialog.create(
        app.support.SupportHelpers.stringFromFragment(fragment, R.string.warning),
        app.support.SupportHelpers.stringFromFragment(fragment, R.string.error_no_price),
        app.support.SupportHelpers.stringFromFragment(fragment, R.string.ok)
      )
      // Back presses and outside taps do not dismiss the dialog.
      df.isCancelable = false
      // The dialog is shown in the fragment's child manager under a fixed tag, so one dialog is
      // created per listener.
      df.show(fragment.childFragmentManager, "WARNING_DIALOG")
    }
  }
}
