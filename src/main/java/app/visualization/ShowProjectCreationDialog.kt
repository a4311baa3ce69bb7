/*
 * Opens a ProjectCreationDialog for the project in the presenter's current configuration
 * selection. It uses the main fragment's context and shows the dialog under the tag
 * "VisualizationProjectCreation".
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import app.context.AppContext
import app.configurator4.ConfiguratorPresenter
import app.dialogs.ProjectCreationDialog
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class ShowProjectCreationDialog(val fragment: VisualizationMainFragment) : ((VisualizationView, FragmentManager) -> Unit) {
  override fun invoke(view: VisualizationView, fragmentManager: FragmentManager) {
    // requireContext throws if the fragment is not attached.
    val context = fragment.requireContext()

    val manager = AppContext.presenter<ConfiguratorPresenter>()

    val project = manager.projectStateStore.configurationSelection.project
    ProjectCreationDialog.newInstance(context, project).run {
      // The fragment becomes the dialog's project saver before the dialog is shown.
      this.projectSaver = fragment
      this.show(fragmentManager, "VisualizationProjectCreation")
    }
  }
}
