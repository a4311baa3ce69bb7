/*
 * Creates a ProjectCreationDialog for the project in the configurator's current selection using
 * the recap's context, sets the recap as its projectSaver and shows it on the given
 * FragmentManager under a fixed tag. requireContext throws if the recap is not attached to a
 * context.
 */
package app.visualization

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.dialogs.ProjectCreationDialog
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap

/**
 * Shows the project creation dialog for the current project.
 */
internal class ToolRecapDialogShower(
  private val recap: ToolRecap
) : Function2<SectionFragment, FragmentManager, Unit> {
  override fun invoke(
    fragment: SectionFragment,
    mgr: FragmentManager
  ) {
    val context: Context = recap.requireContext()
    val project =
      (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.configurationSelection.project
    val dialog = ProjectCreationDialog.newInstance(context, project)
    dialog.projectSaver = recap
    dialog.show(mgr, "ToolRecapDialogCreationProject")
  }
}
