package com.talrerel.osmose.android.activities.fragments.visualization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.configurator.ToolbarActions
import app.visualization.ProductAction
import app.visualization.RecapViewUpdater
import app.visualization.runAction
import app.visualization.ToolRecapButtonBinder
import com.talrerel.osmose.android.monsieurmeuble.R
import app.bridge.ObjectListener
import app.bridge.RecapTarget
import app.configurator.CatalogViewMode
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.core.AppComponents
import app.project.ProjectSaveController
import app.loading.ConfigurationSelection
import app.loading.ProjectSummary
import app.ui2.ConfigurableFragment
import app.ui2.ProjectListController
import app.ui2.ProjectRecapFragment
import app.visualization.SectionFragment
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * The configurator's recap tool: a section over the recap controller of its mode (RECAP_CART or
 * RECAP_ALL, from its navigation arguments), whose project dialog acts on the drawer's project list.
 */
class ToolRecap : BaseFragment<SectionFragment>(), RecapTarget<ProjectListController>, ObjectListener, ToolbarActions {
    /** The recap controller this tool shows (a ProjectRecapFragment), once the host activity holds it. */
    val presenter: ConfigurableFragment?
        get() = targetedController?.let { activityHost?.getController(it) }

    /** The project list the dialog's empty and delete options go through. */
    override val screen: ProjectListController?
        get() = activityHost?.getController(CatalogViewMode.PROJECTS_IN_DRAWER) as ProjectListController?

    /** The configurator's current selection, read when a dialog option runs. */
    val model: Lazy<ConfigurationSelection> = object : Lazy<ConfigurationSelection> {
        override val value: ConfigurationSelection
            get() = AppContext.presenter<ConfiguratorPresenter>().projectStateStore.configurationSelection
        override fun isInitialized() = true
    }

    /**
     * The project dialog's name and tags: a new project is created from the configurator's state
     * under them (ProjectSaveController, as the dialog's duplicate does) and becomes the shown one.
     */
    override fun onObject(projectSummary: ProjectSummary) {
        (AppComponents.projectSaver() as ProjectSaveController).createProjectAndDispatchFromState(model.value, projectSummary)
    }

    override fun createViewContent(root: View) = SectionFragment(root)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateView(inflater, container, savedInstanceState, R.layout.fragment_tool_recap)

    /**
     * Both recaps show the configurator's project: the project's recap with its project button (edit
     * it, or create one) where the version shows projects, the cart recap with its buttons that put
     * the project in the cart and open the cart (ToolRecapViewUpdater's configurator buttons). The
     * cart recap keeps this state: its finalize (VisualizationMainFragment.getRecap) does not reload it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recap = presenter as ProjectRecapFragment? ?: return
        recap.addListener(this)
        recap.refresh(null)
        if (recap.useCart) {
            addButton(this, ProductAction.ADD_TO_CART, 2)
            addButton(this, ProductAction.OPEN_CART, 2)
            return
        }
        if (getCurrentVersion(DataLayer).displayProjects) addButton(this, ProductAction.PROJECT, 1)
    }

    override fun onDestroyView() {
        (presenter as ProjectRecapFragment?)?.listeners?.remove(this)
        super.onDestroyView()
    }

    /** The recap loaded a state: its header, send buttons and list or summary follow it. */
    override fun onBack() {
        runAction(RecapViewUpdater(this))
    }

    override fun onSort() {}

    override fun onSearch() {}

    companion object {
        /** The recap mode (RECAP_CART or RECAP_ALL) the recap's list and item screens open under. */
        fun targetedController(recap: ToolRecap): CatalogViewMode? = recap.targetedController

        /** Shows the button of [action] in the recap's bar of [count] buttons. */
        @JvmStatic
        fun addButton(recap: ToolRecap, action: ProductAction, count: Int) =
            recap.runWhenReady(ToolRecapButtonBinder(recap, action, count))

        /** The recap controller that receives the recap dialog's form results, if shown. */
        @JvmStatic
        fun getObserver(recap: ToolRecap): app.observers.ViewObserver? = recap.presenter
    }
}
