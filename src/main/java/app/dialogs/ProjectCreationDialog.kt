/*
 * Shows a non-cancelable form for a project's name, customer tag and user login tag, prefilled
 * from a serialized Project argument. configureBuilder builds the inputs through
 * ProjectInputFields and registers a tag suggestion action. In edit mode it also adds buttons that
 * start a new project from the recap's current model, duplicate it, ask to empty it, or ask to
 * delete it, and each of these buttons closes the dialog afterwards. Validation turns the inputs
 * into a ProjectSummary through collectFormState and passes it to projectSaver, which
 * clearCallback resets to null. The editing flag lives in the arguments, so it can only be set
 * once arguments exist, which newInstance ensures.
 */
package app.dialogs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.bridge.ObjectListener
import app.bridge.RecapTarget
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.loading.ProjectSummary
import app.project.ProjectSaveCallback
import app.project.ProjectSaveController
import app.ui.TitledView
import app.ui2.ProjectDialogType
import app.ui2.ProjectListController
import app.ui2.ProjectRecapFragment
import app.ui5.FormField
import app.ui5.ProjectInputFields
import app.ui5.SuggestionSource
import app.ui5.TaggedProjectAction
import app.util2.Pair2
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.LocalTag
import com.talrerel.osmose.core.model.objects.runtime.Project
import app.support.SupportHelpers

/**
 * A dialog filling a project's name, customer tag and user login tag.
 * When editing, it also offers to create, duplicate, empty or delete the project.
 */
class ProjectCreationDialog : BaseDialogFragment() {
    /** Receives the form state on validation. */
    var projectSaver: ObjectListener? = null

    /** Form inputs. */
    private val inputs: MutableMap<FormField, EditText> = HashMap()

    /** Project whose data fills the form. */
    val inputProject: Project by lazy {
        // Read lazily, so the arguments must already hold the project on first access; a missing
        // project throws IllegalStateException.
        val bundle = requireArguments()
        val serializable = if (Build.VERSION.SDK_INT > 33) {
            bundle.getSerializable(PROJECT_CREATION_KEY, Project::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(PROJECT_CREATION_KEY) as Project?
        }
        serializable
            ?: throw IllegalStateException("Could not retrieve $PROJECT_CREATION_KEY serializable value.")
    }

    /** If true, provide complete set of options instead of just saving. */
    private var editing = false
        // Kept in the arguments, so a dialog recreated by the system comes back in its mode.
        get() = requireArguments().getBoolean(EDITING_KEY, field)
        set(value) = requireArguments().putBoolean(EDITING_KEY, value)
    /**
     * Source of the current model, screen and presenter for the edit-mode options; it is cast to
     * ToolRecap, and while it is null those options only dismiss the dialog.
     */
    var recap: RecapTarget<*>? = null

    /**
     * Drops the saver along with the base class's callbacks, so the validate listener finds no
     * saver afterwards.
     */
    override fun clearCallback() {
        super.clearCallback()
        projectSaver = null
    }

    override fun configureBuilder(builder: AlertDialog.Builder) {

        /* Do not cancel from outside touch or back. */
        this.isCancelable = false

        /* Main view. */
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.dialog_project_creation, null, false) as ViewGroup
        val container = view.findViewById<ViewGroup>(R.id.project_creation_dialog_container)
        // Fills the inputs map from the project's values; collectFormState later reads the same
        // map.
        ProjectInputFields.setupInputs(inputProject, inputs, container, statefulProject = true)
        // The suggestion action shares the same project and inputs map, and the cast requires the
        // hosting activity to be a TitledView.
        disposables.replace(
            SuggestionSource.TAGS_SUGGESTIONS,
            TaggedProjectAction(
                requireContext(),
                inputProject,
                inputs,
                activity as TitledView,
            ),
        )
        // Only edit mode adds the option row; creation mode shows just the cancel and validate
        // buttons.
        if (editing) {
            val options = inflater.inflate(R.layout.project_creation_dialog_options, container, false) as ConstraintLayout
            container.addView(options)
            val optionNew = options.findViewById<Button>(R.id.project_creation_dialog_option_newproject)
            optionNew.text = SupportHelpers.stringFromFragment(this, R.string.new_word)
            optionNew.setOnClickListener {
                // Collected without the duplicate suffix, so the new project keeps the name as
                // typed.
                val forCreation = collectFormState(asDuplicate = false)

                /* Get the recap's current state. */
                recap?.let { recap ->
                    recap as ToolRecap
                    // Without a screen nothing is saved, but the dialog still closes below.
                    if (recap.screen != null) {

                        /* Get project save controller. */
                        ProjectSaveController(AppContext.presenter<ConfiguratorPresenter>()).let { saveController ->

                            /* Use the data of existing configuration and project,
                             * but update name, tags and photo.
                             */
                            val forSaving = recap.model.value
                            saveController as ProjectSaveController
                            val configurationCopy = forSaving.copy()

                            val enableMultimeuble = getCurrentVersion(DataLayer).enableMultimeuble
                            val projectCopy = configurationCopy.project

                            // Example: with multi-furniture enabled and a room environment (type
                            // not NONE), every configuration is cleared. With multi-furniture
                            // enabled and no room, configurations are cleared only if the
                            // without-room flag is also set. In every other case, only the first
                            // configuration is kept.
                            if (enableMultimeuble && (forSaving.project.environment().type() != EnvironmentType.NONE || getCurrentVersion(DataLayer).enableMultimeubleWithoutRoom)) {
                                // In multi-furniture mode, start without any configuration
                                projectCopy.clearConfigurations()
                            } else {
                                // Otherwise, remove all the configurations but the first one
                                val configIdsToRemove = projectCopy.basicConfigurations().map { it.instanceId() }
                                // The first id is skipped, so ids [a, b, c] remove only b and c,
                                // while one id or none removes nothing.
                                val toRemove = configIdsToRemove.iterator()
                                if (toRemove.hasNext()) {
                                    // We keep the first configuration
                                    toRemove.next()
                                }

                                while (toRemove.hasNext()) {
                                    val next = toRemove.next()
                                    projectCopy.removeConfiguration((next.toLong()))
                                }
                            }

                            // Name, photo and both tags come from the form; everything else comes
                            // from the copied configuration.
                            projectCopy.setName(forCreation.name)
                            projectCopy.setPhoto(forCreation.photo)
                            projectCopy.replaceUniqueTagOfCategory(
                                forCreation.customerTag,
                                LocalTag.ProjectTagCategory.CUSTOMER_NAME,
                            )
                            projectCopy.replaceUniqueTagOfCategory(
                                forCreation.userLoginTag,
                                LocalTag.ProjectTagCategory.USER_LOGIN,
                            )
                            projectCopy.prepareForCreation(true, false, true)
                            saveController.saveProject(projectCopy, false, ProjectSaveCallback(saveController, 1))
                        }
                    }
                }
                dismiss()
            }

            val optionDuplicate = options.findViewById<Button>(R.id.project_creation_dialog_option_duplicate)
            optionDuplicate.text = SupportHelpers.stringFromFragment(this, R.string.duplicate)
            optionDuplicate.setOnClickListener {
                // asDuplicate adds the copy suffix when the name was left unchanged, so the
                // duplicate's name differs from its source's.
                val forDuplication = collectFormState(asDuplicate = true)

                /* Get the recap's current state. */
                recap?.let { recap ->

                    recap as ToolRecap
                    if (recap.screen != null) {

                        /* Get project save controller. */
                        ProjectSaveController(AppContext.presenter<ConfiguratorPresenter>()).let { saveController ->
                            val forSaving = recap.model.value
                            (saveController as ProjectSaveController).createProjectAndDispatchFromState(forSaving, forDuplication)
                        }
                    }
                }
                dismiss()
            }

            val optionBlank = options.findViewById<Button>(R.id.project_creation_dialog_option_empty)
            optionBlank.text = SupportHelpers.stringFromFragment(this, R.string.empty)
            optionBlank.setOnClickListener {
                recap?.let { recap ->
                    recap as ToolRecap
                    recap.screen?.let { screen ->
                        /* Empty project. */
                        val project = recap.presenter?.let { (it as ProjectRecapFragment).state!!.project }!!
                        screen as ProjectListController
                        // The screen keeps a copy of the project, with the true flag, before the
                        // confirmation is shown.
                        screen.projectDataSource = Pair2(project.copy(), true)
                        val emptying = ConfirmDialog.create(
                            true,
                            SupportHelpers.stringFromController(screen, R.string.empty),
                            SupportHelpers.stringFromController(screen, R.string.sentence_empty_project_warning),
                            SupportHelpers.stringFromController(screen, R.string.empty),
                        )
                        // The confirmation's result goes to the screen's callback, because this
                        // dialog is dismissed right after showing it.
                        emptying.callback = screen.dialogCallback
                        emptying.show(screen.activity!!.supportFragmentManager, ProjectDialogType.EMPTY.tag(screen))
                    }
                }
                dismiss()
            }

            val optionDelete = options.findViewById<Button>(R.id.project_creation_dialog_option_delete)
            optionDelete.text = SupportHelpers.stringFromFragment(this, R.string.delete)
            optionDelete.setOnClickListener {
                recap?.let { recap ->
                    recap as ToolRecap
                    recap.screen?.let { screen ->
                        /* Delete project. */
                        val project = recap.presenter?.let { (it as ProjectRecapFragment).state!!.project }!!
                        screen as ProjectListController
                        // The project is handed to the screen's confirmDeleteProject; no deletion
                        // happens in this dialog.
                        screen.confirmDeleteProject(project)
                    }
                    recap.screen?.let { screen ->
                        val projectData = (screen as ProjectListController).projectData
                        // Pops the screen's current mode with false, when one is set, right after
                        // asking for deletion.
                        projectData.currentMode?.pop(false)
                    }
                }
                dismiss()
            }
        }

        /* Buttons. */
        val optionCancel = view.findViewById<Button>(R.id.project_creation_dialog_cancel)
        optionCancel.text = SupportHelpers.stringFromFragment(this, R.string.cancel)
        optionCancel.setOnClickListener { dismiss() }
        val optionValidate = view.findViewById<Button>(R.id.project_creation_dialog_validate)
        // The validate button reads save in edit mode and create project otherwise.
        optionValidate.text = SupportHelpers.stringFromFragment(
            this,
            if (editing) R.string.save
            else R.string.create_project,
        )
        optionValidate.setOnClickListener {

            /* Deliver new state to saving tool. */
            val forSaving = collectFormState(asDuplicate = false)
            // projectSaver must be set before validation; the dialog closes only after the summary
            // is delivered.
            projectSaver!!.onObject(forSaving)
            dismiss()
        }
        builder.setView(view)
    }

    /**
     * @return updated project state from view inputs.
     */
    private fun collectFormState(asDuplicate: Boolean): ProjectSummary {
        // Starts from the input project's data, then overrides the name and tags from the inputs.
        // pristine ends true when the name or either tag changed, and otherwise keeps whatever
        // copyFrom left.
        val summary = ProjectSummary()
        val inputProject = inputProject

        summary.copyFrom(inputProject)

        // Only the NAME entry is read here; the customer and login entries are read through
        // buildTagChange below.
        for ((field, input) in inputs) {
            when (field) {
                FormField.NAME -> {
                    val name = input.text.toString()
                    if (summary.name != name) {
                        summary.name = name
                        summary.pristine = true
                    }
                }
                else -> {}
            }
        }

        // The returned pair's first value flags a change, and its second value is the tag stored
        // in the summary.
        val customerChange = ProjectInputFields.buildTagChange(
            inputs, FormField.CUSTOMER, LocalTag.ProjectTagCategory.CUSTOMER_NAME, inputProject,
        )
        summary.customerTag = customerChange.second
        summary.pristine = summary.pristine or customerChange.first

        val loginChange = ProjectInputFields.buildTagChange(
            inputs, FormField.LOGIN, LocalTag.ProjectTagCategory.USER_LOGIN, inputProject,
        )
        summary.userLoginTag = loginChange.second
        summary.pristine = summary.pristine or loginChange.first

        // Example: for a project named Kitchen with its name left unchanged and asDuplicate true,
        // the result is Kitchen, a space and the copy-parenthesis string; a name edited to Kitchen
        // 2 stays as typed.
        val nameWithDuplicateSuffix = buildString {
            append(summary.name)
            if (inputProject.name() == summary.name && asDuplicate) {
                append(" ${getString(R.string.copy_parenthesis)}")
            }
        }
        summary.name = nameWithDuplicateSuffix
        return summary
    }

    /** Creation asks for the name and tags; edition also offers new, duplicate, empty and delete. */
    enum class DialogModes { CREATE, EDIT }

    companion object {
        /** A dialog in [mode] on [project]: EDIT shows the project options. */
        fun newInstance(mode: DialogModes, context: Context, project: Project): ProjectCreationDialog =
            newInstance(context, project).also { it.editing = mode == DialogModes.EDIT }

        /**
         * @param context Android context.
         * @param project project filling the form.
         * @return new dialog for creating a project.
         */
        fun newInstance(
            context: Context,
            project: Project,
        ): ProjectCreationDialog {
            // The title, project and both flags go into the arguments here; the mode overload sets
            // editing afterwards, because its setter writes into these arguments.
            val dialog = ProjectCreationDialog()
            val arguments = Bundle()
            arguments.putBoolean("DestructiveModeKey", false)
            arguments.putBoolean("CancelButtonKey", false)
            arguments.putString(TITLE_KEY, SupportHelpers.stringFromContext(context, R.string.project))
            arguments.putSerializable(PROJECT_CREATION_KEY, project)
            dialog.arguments = arguments
            return dialog
        }


        /** Dialog's title argument key. */
        private const val TITLE_KEY = "TitleKey"

        /**
         * Argument key for the serialized project read by inputProject.
         */
        private const val PROJECT_CREATION_KEY = "PROJECT_CREATION_PROJECT_KEY"

        /**
         * Argument key backing the editing property, so the mode survives recreation.
         */
        private const val EDITING_KEY = "PROJECT_CREATION_EDITING_KEY"
    }
}
