package com.talrerel.osmose.android.activities.fragments.visualization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.configurator.ToolbarActions
import app.visualization.Mode
import app.visualization.ProductAction
import app.visualization.RecapViewUpdater
import app.visualization.ToolRecapViewUpdater
import app.visualization.runAction
import app.visualization.editionMode
import app.visualization.ToolRecapButtonBinder
import com.talrerel.osmose.android.monsieurmeuble.R
import app.bridge.ObjectListener
import app.bridge.RecapTarget
import app.configurator.CatalogViewMode
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.core.AppComponents
import app.dialogs.ProjectCreationDialog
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
     * The project dialog's name and tags. Edit's dialog (a project saved for the user) stores the
     * shown project under them (ProjectSaveController.save, as the configurator's project dialog does);
     * otherwise a new project is created from the configurator's state under them
     * (ProjectSaveController, as the dialog's duplicate does) and becomes the shown one.
     */
    override fun onObject(projectSummary: ProjectSummary) {
        val saver = AppComponents.projectSaver() as ProjectSaveController
        if (editionMode.isEdition()) saver.save(model.value.project, projectSummary)
        else saver.createProjectAndDispatchFromState(model.value, projectSummary)
    }

    /**
     * A project dialog restored by the fragment manager loses its references, so they are set again
     * here.
     */
    override fun onStart() {
        super.onStart()
        (parentFragmentManager.findFragmentByTag("ToolRecapDialogEditionProject") as ProjectCreationDialog?)?.let {
            it.projectSaver = this
            it.recap = this
        }
        (parentFragmentManager.findFragmentByTag("ToolRecapDialogCreationProject") as ProjectCreationDialog?)?.projectSaver = this
    }

    /** Outside the drawer the recap stands out over the configurator, with its close button. */
    override fun createViewContent(root: View) = SectionFragment(root).apply { isHighlighted = !isInDrawer() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateView(inflater, container, savedInstanceState, R.layout.fragment_tool_recap)

    /**
     * Both recaps show the configurator's project, under their title and buttons
     * (ToolRecapViewUpdater): the project's recap with its sends and its project button (edit it, or
     * create one) where the version shows projects, the cart recap with its buttons that put the
     * project in the cart and open the cart. The cart recap keeps this state: its finalize
     * (VisualizationMainFragment.getRecap) does not reload it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recap = presenter as ProjectRecapFragment? ?: return
        recap.addListener(this)
        recap.refresh(null)
        runWhenReady(ToolRecapViewUpdater(this, view))
    }

    /** The shown buttons follow the recap's state (labels, the project's edition), each in its bar's share. */
    fun refreshButtons() = runAction { section ->
        val count = (section.sideView as LinearLayout).weightSum.toInt()
        for (action in section.entryCache.keys.toList()) addButton(this, action as ProductAction, count)
    }

    /** The recap's header, send buttons and list or summary follow its state. */
    fun refreshLayout() = runAction(RecapViewUpdater(this))

    override fun onDestroyView() {
        (presenter as ProjectRecapFragment?)?.listeners?.remove(this)
        super.onDestroyView()
    }

    /** The recap loaded a state: its header, send buttons and list or summary follow it. */
    override fun onBack() = refreshLayout()

    override fun onSort() = refreshButtons()

    override fun onSearch() {}

    companion object {
        /** The recap mode (RECAP_CART or RECAP_ALL) the recap's list and item screens open under. */
        fun targetedController(recap: ToolRecap): CatalogViewMode? = recap.targetedController

        /** Shows the button of [action] in the recap's bar of [count] buttons. */
        @JvmStatic
        fun addButton(recap: ToolRecap, action: ProductAction, count: Int) =
            recap.runWhenReady(ToolRecapButtonBinder(recap, action, count))

        /** The state the recap shows, on which its sends resolve their channel. */
        @JvmStatic
        fun getProjectState(recap: ToolRecap): ConfigurationSelection? = (recap.presenter as ProjectRecapFragment?)?.state

        /** The cart recap (RECAP_CART) shows the configurator's cart buttons, the project's recap (RECAP_ALL) the drawer's. */
        @JvmStatic
        fun getMode(recap: ToolRecap): Mode? = when (recap.targetedController) {
            CatalogViewMode.RECAP_CART -> Mode.CONFIGURATOR
            CatalogViewMode.RECAP_ALL -> Mode.DRAWER
            else -> null
        }

        /** Shows the recap's row of buttons, or hides it when it has none. */
        @JvmStatic
        fun setButtonsVisible(recap: ToolRecap, visible: Boolean) =
            recap.runAction { it.sideView.visibility = if (visible) View.VISIBLE else View.GONE }

        /** The recap controller that receives the recap dialog's form results, if shown. */
        @JvmStatic
        fun getObserver(recap: ToolRecap): app.observers.ViewObserver? = recap.presenter
    }
}
