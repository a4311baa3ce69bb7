/*
 * Opens the project creation dialog in edit mode on the project currently selected in the
 * presenter's state store, passing the recap as saver and recap.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.dialogs.ProjectCreationDialog
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap

class ProjectEditionDialogAction(private val recap: ToolRecap) : ((SectionFragment, FragmentManager) -> Unit) {
	override fun invoke(sectionFragment: SectionFragment, manager: FragmentManager) {
		ProjectCreationDialog.newInstance(
			ProjectCreationDialog.DialogModes.EDIT,
			recap.requireContext(),
			AppContext.presenter<ConfiguratorPresenter>().projectStateStore.configurationSelection.project,
		).apply {
			// The qualified this points at the action's recap, because inside apply an unqualified
			// recap resolves to the dialog's own property.
			projectSaver = this@ProjectEditionDialogAction.recap
			this.recap = this@ProjectEditionDialogAction.recap
			show(manager, "ToolRecapDialogEditionProject")
		}
	}
}
