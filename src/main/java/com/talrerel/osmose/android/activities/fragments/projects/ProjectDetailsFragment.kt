package com.talrerel.osmose.android.activities.fragments.projects

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.configurator.CatalogViewMode
import app.configurator.MainScreen
import app.dispatch.DateAndUrlUtils
import app.export.JobRegistry
import app.projects.ui.ProjectDetailsClickListener
import app.projects.ui.ProjectDetailsHolder
import app.projects.ui.ProjectDetailsLayoutInitializer
import app.projects.ui.ProjectDetailsOpenAction
import app.projects.ui.ProjectDetailsSelectAction
import app.projects.ui.ProjectInfoSaveAction
import app.projects.ui.TagViewAdder
import app.projects.ui.loadProjectDetails
import app.screen.DrawerMode
import app.ui5.FormField
import app.ui5.ActionLabel
import app.ui5.ProjectInputFields
import app.ui5.ShareChannelResolver
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.LocalTag
import com.talrerel.osmose.core.model.objects.runtime.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation.NavigationScreen
import app.ui5.ViewUtils
import java.io.File

/**
 * Fragment showing one project (opened from the projects list with its navigation item): its
 * photo, name, customer and login, products and tags, with open, send, zip export, save and delete.
 */
class ProjectDetailsFragment : BaseFragment<ProjectDetailsHolder>() {
    /** The project shown, set once it has been loaded. */
    var project: Project? = null

    /** The projects controller, set in [onAttach], null after [onDetach]. */
    @JvmField
    var mainScreen: MainScreen? = null

    /** Runs the project's loading off the main thread. */
    private val jobs = JobRegistry(CoroutineScope(Dispatchers.IO))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainScreen = (controller!! as BaseActivity).getController(
            if (openingMode === DrawerMode.DRAWER) CatalogViewMode.PROJECTS_IN_DRAWER else CatalogViewMode.PROJECTS_IN_ACTIVITY
        ) as MainScreen
    }

    override fun onDestroyView() {
        jobs.cancelAll()
        super.onDestroyView()
    }

    override fun onDetach() {
        mainScreen = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_project_details, container, false)
        bindView(root, savedInstanceState)
        runWhenReady(ProjectDetailsLayoutInitializer(this))
        // The project loads when the fragment starts (BaseFragment.onStart's addItems).
        return root
    }

    /** Loads the project of the navigation item off the main thread, then shows it (or goes back when it is gone). */
    private fun load() {
        val load: suspend CoroutineScope.() -> Unit = { loadProjectDetails(this@ProjectDetailsFragment) }
        @Suppress("UNCHECKED_CAST")
        jobs.launchKeyed("ProjectDetails", Dispatchers.IO, load as Function2<Any?, Any?, Any?>)
    }

    /**
     * The fragment's start, and a refresh of the projects (after a save or a delete), load the project:
     * a renamed one shows its new name, a deleted one is not found and the details go back to the list.
     */
    override fun addItems(vararg refreshables: NavigationScreen) {
        if (view != null && BaseActivity.shouldRefresh(NavigationScreen.PROJECTS, refreshables = *refreshables)) {
            load()
        }
    }

    override fun createViewContent(root: View): ProjectDetailsHolder = ProjectDetailsHolder(root)

    /** Closes the keyboard before the project opens. */
    fun prepareOpen() {
        ViewUtils.hideKeyboard(requireActivity().currentFocus)
    }

    /** Shows [project] in the holder's views and wires its buttons. */
    @Suppress("UNCHECKED_CAST")
    fun bindDetails(holder: ProjectDetailsHolder, project: Project) {
        val root = holder.getRootView()
        root.findViewById<TextView>(R.id.fragment_project_details_title_list).text = project.name()

        val photoView = root.findViewById<ImageView>(R.id.fragment_project_details_photo)
        project.photo()?.let { Glide.with(photoView).load(File(it)).into(photoView) }
            ?: photoView.setImageDrawable(null)

        val inputs = holder.viewCache as MutableMap<FormField, EditText>
        val inputContainer = root.findViewById<ViewGroup>(R.id.fragment_project_details_input_container)
        inputContainer.removeAllViews()
        inputs.clear()
        ProjectInputFields.setupInputs(project, inputs, inputContainer, statefulProject = true)

        val products = root.findViewById<ViewGroup>(R.id.fragment_project_details_list_products)
        products.removeAllViews()
        for (configuration in project.basicConfigurations()) {
            products.addView(TextView(root.context).apply { text = configuration.name() })
        }

        // The project's own tags, each with its remove button (TagViewAdder), after the fields.
        val tagsContainer = holder.contentContainer
        for (index in tagsContainer.childCount - 1 downTo 0) {
            val child = tagsContainer.getChildAt(index)
            if (child.id != R.id.fragment_project_details_edition_layout && child.id != R.id.fragment_project_details_tags_layout) {
                tagsContainer.removeViewAt(index)
            }
        }
        for (tag in project.tagsOfCategory(LocalTag.ProjectTagCategory.CUSTOM)) {
            TagViewAdder(layoutInflater, tag, project).invoke(holder)
        }
        // The tag input: a new tag is added to the project (saved with it) when its entry is done.
        val tagInput = AutoCompleteTextView(root.context)
        tagInput.setHint(R.string.tags)
        tagInput.setSingleLine(true)
        tagInput.imeOptions = EditorInfo.IME_ACTION_DONE
        tagInput.setOnEditorActionListener { input, _, _ ->
            val name = input.text.toString().trim()
            if (name.isNotEmpty() && project.tagsOfCategory(LocalTag.ProjectTagCategory.CUSTOM).none { it.name() == name }) {
                val tag = LocalTag(name, LocalTag.ProjectTagCategory.CUSTOM.dbValue)
                project.addTag(tag)
                TagViewAdder(layoutInflater, tag, project).invoke(holder)
            }
            input.text = ""
            true
        }
        inputContainer.addView(tagInput)
        inputs[FormField.TAGS] = tagInput

        val buttons = root.findViewById<ViewGroup>(R.id.fragment_project_details_buttons_container)
        buttons.removeAllViews()
        fun addButton(label: Int, listener: View.OnClickListener) {
            buttons.addView(Button(root.context).apply {
                setText(label)
                setOnClickListener(listener)
            })
        }
        val openAction = ProjectDetailsOpenAction(this, project)
        addButton(R.string.open_project) { openAction(it) }
        // sendConfigurations(zipOnly = false): offered only when its channel (a mail with the PDF) resolves,
        // labelled for that channel, as the recap offers its DIRECT_SEND_SECONDARY (ToolRecapViewUpdater).
        ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, true, null, null, 12, null)?.let {
            addButton(DateAndUrlUtils.getButtonText(it, ActionLabel.SEND), ProjectDetailsClickListener(this, project, 1))
        }
        // sendConfigurations(zipOnly = true): the app's own way of sending (its preferred channel), no PDF.
        addButton(R.string.send_configurations, ProjectDetailsClickListener(this, project, 0))
        addButton(R.string.save) { runWhenReady(ProjectInfoSaveAction(this)) }
        val deleteAction = ProjectDetailsSelectAction(this, project)
        addButton(R.string.delete) { deleteAction(it) }
    }

    companion object {
        @JvmStatic
        fun getMainScreen(fragment: ProjectDetailsFragment): MainScreen? = fragment.mainScreen
    }
}
