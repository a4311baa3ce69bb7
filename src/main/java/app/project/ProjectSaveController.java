/*
 * Coordinates creating and saving projects for a configurator. New projects are adjusted copies
 * that are either handed straight to a callback or dispatched as CREATE_PROJECT through view.
 * Existing projects are either written into the configurator state by saveProject or sent as a
 * SAVE_PROJECT diff of configurations by saveChanges. save and createProjectAndDispatchFromState
 * apply a dialog summary and then route to these methods. saveFromFragments walks each
 * visualization fragment's recap and decides whether to ask for a project name before dispatching.
 */
package app.project;

import analytics2.AnalyticsFacade;
import analytics2.AnalyticsRegistry;
import analytics2.UserAction;
import androidx.fragment.app.FragmentActivity;
import app.callbacks.Callback1;
import app.configurator4.ConfiguratorPresenter;
import app.presenter.BasePresenter;
import app.core.AppComponents;
import app.context.AppContext;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DataLayer;
import app.dialogs.ProjectCreationDialog;
import app.export.CameraState;
import app.loading.ConfigurationSelection;
import app.loading.ProjectSummary;
import app.cart.CartAction;
import app.toolbox.ToolboxPresenter;
import app.toolbox.ToolboxType;
import app.ui2.ProjectRecapFragment;
import app.ui2.ProjectUpdateListener;
import app.ui2.RecapDialogTag;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapViewsByProject;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ProjectSaveController extends BasePresenter implements ProjectSaver {
    /**
     * The configurator whose project store, toolbox and listeners the save paths read and update;
     * getState exposes it to ProjectCopier and ProjectSaveFinisher.
     */
    public final ConfiguratorPresenter state;

    /** The project operations started here, one running a ProjectAction. */
    public final CameraState view = new CameraState();

    public ProjectSaveController(ConfiguratorPresenter configurator) {
        super(0);
        this.state = configurator;
    }

    /**
     * All the changes below go to the object returned by copy(), which is the one dispatched or
     * passed to onCreated.
     */
    public final void createProject(Project project, boolean forceDispatch, Callback1 onCreated) {
        Project sanitize = project.copy();
        // The project and each of its configurations below get id -1.
        sanitize.setId(-1);
        // An empty name is replaced by the PROJECT_DEFAULT_NAME text from Model.
        if (sanitize.name().length() == 0) {
            sanitize.setName(Model.instance().text(Strings.PROJECT_DEFAULT_NAME));
        }
        // Only the data matching the environment type is kept; for example, a ROOM_3D project
        // loses its user and white-page captures but keeps its room. The white-page draft is
        // cleared for every type.
        EnvironmentType type = sanitize.environment().type();
        if (type != EnvironmentType.USER_CAPTURE) {
            sanitize.environment().userCaptures().clear();
        }
        if (type != EnvironmentType.WHITEPAGE_CAPTURE) {
            sanitize.environment().whitePageCaptures().clear();
        }
        if (type != EnvironmentType.ROOM_3D) {
            sanitize.environment().room().clear();
        }
        sanitize.environment().whitePageDraft().clear();
        for (Configuration configuration : sanitize.allConfigurations()) {
            configuration.setId(-1);
        }
        // A forced dispatch uses ProjectLoadAction and skips both the version check and analytics
        // tracking.
        if (forceDispatch) {
            ((CameraState) view).dispatch(ProjectAction.CREATE_PROJECT, new ProjectLoadAction(sanitize, onCreated));
        } else {
            DataLayer.Companion.getClass();
            // Without project support the project is handed over directly, unless user captures must be stored
            if (!DataLayer.getVersionData().getVersion().displayProjects && (type != EnvironmentType.USER_CAPTURE || !DataLayer.getVersionData().getVersion().enableUserCaptures)) {
                // For example, displayProjects false with a ROOM_3D project: onCreated gets the
                // copy at once, with no dispatch and no tracking. A USER_CAPTURE project with
                // enableUserCaptures true goes on to dispatch instead.
                onCreated.call(sanitize);
                return;
            }
            ((CameraState) view).dispatch(ProjectAction.CREATE_PROJECT, new ProjectFetchAction(sanitize, onCreated));
            // Tracking happens only on this non-forced dispatch path, after the dispatch call.
            AnalyticsFacade.track(UserAction.CREATE_PROJECT, null);
        }
    }

    /**
     * The summary fields are applied to the project of a copy of originState, and that project is
     * created; ProjectSaveCallback kind 2 then saves the created project into the configurator
     * state.
     */
    public final void createProjectAndDispatchFromState(ConfigurationSelection originState, ProjectSummary summary) {
        // Only originState is null-checked; a null summary fails at its first field read.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originState, "originState");
        ConfigurationSelection selection = originState.copy();
        String name = summary.name;
        Project project = selection.project;
        project.setName(name);
        project.setPhoto(summary.photo);
        project.replaceUniqueTagOfCategory(summary.customerTag, LocalTag.ProjectTagCategory.CUSTOMER_NAME);
        project.replaceUniqueTagOfCategory(summary.userLoginTag, LocalTag.ProjectTagCategory.USER_LOGIN);
        project.prepareForCreation(true, false, false);
        createProject(project, false, new ProjectSaveCallback(this, 2));
    }

    /**
     * Saves the project under the name, photo and tags the project dialog gave: a project already
     * saved for the user is stored as PROJECT SAVE stores it (ProjectCopySaveAction: its name, photo,
     * tags and configurations with their poses), any other one is created.
     */
    public final void save(Project project, ProjectSummary summary) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(project, "project");
        project.setName(summary.name);
        project.setPhoto(summary.photo);
        project.replaceUniqueTagOfCategory(summary.customerTag, LocalTag.ProjectTagCategory.CUSTOMER_NAME);
        project.replaceUniqueTagOfCategory(summary.userLoginTag, LocalTag.ProjectTagCategory.USER_LOGIN);
        // The PROJECT_SAVE input goes to the configurator before saveProject updates the store.
        if (project.isSavedForUser()) {
            this.state.handleInput(CartAction.PROJECT_SAVE);
            saveProject(project, false, null);
        } else {
            project.prepareForCreation(true, false, false);
            createProject(project, false, new ProjectSaveCallback(this, 2));
        }
    }

    /**
     * For each configurator input listener, which must be a VisualizationMainFragment, this fills
     * the recap's summary from its project and the given photo. It then either dispatches the
     * recap origin or first shows a ProjectCreationDialog to get a name.
     */
    public final void saveFromFragments(File file, CartAction source) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        for (Object listener : this.state.listeners.inputListeners) {
            VisualizationMainFragment fragment = (VisualizationMainFragment) listener;
            fragment.getClass();
            ProjectRecapFragment recap = (ProjectRecapFragment) fragment.getRecap(source);
            recap.setOrigin(source);
            ConfigurationSelection configurationSelection = recap.getState();
            kotlin.jvm.internal.Intrinsics.checkNotNull(configurationSelection);
            Project project = configurationSelection.project;
            ProjectSummary summary = recap.tempFiles;
            summary.copyFrom(project);
            // A null file clears the summary photo rather than keeping the project's photo.
            if (file != null) {
                summary.photo = file.getAbsolutePath();
            } else {
                summary.photo = null;
            }
            ConfigurationSelection configurationSelection2 = recap.getState();
            kotlin.jvm.internal.Intrinsics.checkNotNull(configurationSelection2);
            // A project not yet saved for the user gets an empty name here, which can trigger the
            // name dialog below.
            if (!configurationSelection2.project.isSavedForUser()) {
                summary.name = "";
            }
            DataLayer.Companion.getClass();
            // supportsProjects starts from the version flag and is narrowed by the form type.
            // Without a form type, carts count as unsupported and the name-display resource is not
            // read.
            boolean supportsProjects = DataLayer.getVersionData().getVersion().displayProjects;
            FormType formType = recap.getOriginLinkType();
            boolean displayName = false;
            boolean supportsCarts = false;
            if (formType != null) {
                supportsCarts = formType.getAddToCart();
                supportsProjects = supportsProjects && formType.getAddToProjects();
                displayName = recap.readBoolResource((int) R.bool.quote_form_project_name_display);
            }
            // For example, with formType null and displayProjects false, both supports flags are
            // false, so the origin is dispatched directly.
            if (displayName || (!supportsCarts && !supportsProjects)) {
                recap.dispatchOrigin();
            } else {
                ConfigurationSelection configurationSelection3 = recap.getState();
                kotlin.jvm.internal.Intrinsics.checkNotNull(configurationSelection3);
                java.util.List configurations = recap.getConfigurations();
                // Each recap configuration becomes a classic-usage view tied to the recap's
                // project, and the app's recap service then groups these views by project.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(configurations, 10));
                for (Configuration configuration : (ArrayList<Configuration>) configurations) {
                    arrayList.add(ProjectRecapView.Companion.classicUsage(configuration, configurationSelection3.project));
                }
                AppComponents.getInstance();
                Iterator iterator = AppContext.recapService().groupByProject(arrayList).iterator();
                boolean hasMultipleItems = false;
                // The scan stops at the first group with multiple items, since one such group is
                // enough to require a name.
                while (iterator.hasNext()) {
                    if (((RecapViewsByProject) iterator.next()).hasMultipleItems()) {
                        hasMultipleItems = true;
                        break;
                    }
                }
                // A project name is asked for first when several items go into an unnamed project
                if (hasMultipleItems && summary.name.length() == 0) {
                    ProjectCreationDialog.Companion companion = ProjectCreationDialog.Companion;
                    BaseActivity baseActivity = recap.activity;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(baseActivity);
                    ConfigurationSelection configurationSelection4 = recap.getState();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(configurationSelection4);
                    companion.getClass();
                    // The dialog is built for the recap's project, uses the recap's listener as
                    // its project saver and the recap's dialog callback, and is shown under this
                    // recap's PROJECT_NAME tag.
                    ProjectCreationDialog newInstance = companion.newInstance(baseActivity, configurationSelection4.project);
                    ProjectUpdateListener projectUpdateListener = recap.listener;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(projectUpdateListener, "listener");
                    newInstance.setProjectSaver(projectUpdateListener);
                    newInstance.setCallback(recap.dialogCallback);
                    FragmentActivity baseActivity2 = recap.activity;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(baseActivity2);
                    newInstance.show(baseActivity2.getSupportFragmentManager(), RecapDialogTag.PROJECT_NAME.tag(recap));
                } else {
                    recap.dispatchOrigin();
                }
            }
        }
    }

    /**
     * When the configurator is started, this applies the project to the configurator state unless
     * skipStateUpdate is set, and closes a fullscreen toolbox. The callback runs with the project
     * whether or not the configurator is started.
     */
    public final void saveProject(Project project, boolean skipStateUpdate, Callback1 callback1) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(project, "project");
        ConfiguratorPresenter configurator = this.state;
        if (configurator.isStarted) {
            if (!skipStateUpdate) {
                // The id is set on the current selection's project before setProject is called
                // with the given project.
                configurator.projectStateStore.getSelection().project.setId(project.id());
                configurator.projectStateStore.setProject(project);
            }
            ToolboxPresenter toolboxPresenter = configurator.toolboxController;
            // Only a fullscreen toolbox is replaced with NO_TOOLBOX; other toolbox states are left
            // as they are.
            if (toolboxPresenter.toolbox.isFullscreen()) {
                toolboxPresenter.openToolbox(ToolboxType.NO_TOOLBOX);
            }
        }
        if (callback1 != null) {
            callback1.call(project);
        }
    }

    /**
     * Does nothing for a project that is not saved. Otherwise it looks up each added or modified
     * configuration by instance id in a copy and dispatches a SAVE_PROJECT diff only if any change
     * remains. For example, with no added items, two modified ids of which one is absent, and no
     * removed items, one modified copy remains and the dispatch happens.
     */
    public final void saveChanges(Project toSave, Collection<? extends Configuration> added, Collection<? extends Configuration> modified, Collection<? extends Configuration> removed, Callback1 dispatchProject, io.reactivex.rxjava3.functions.Consumer conflictResolver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toSave, "toSave");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(added, "added");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modified, "modified");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(removed, "removed");
        if (toSave.isSaved()) {
            Project source = toSave.copy();
            ArrayList addedCopies = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(added, 10));
            for (Configuration addedConfiguration : added) {
                Configuration configuration = source.getConfiguration(addedConfiguration.instanceId(), true);
                if (configuration == null) {
                    // An added configuration that is missing from the copy aborts the save, unlike
                    // a modified one, which is skipped below.
                    throw new IllegalArgumentException("Trying a save a project in which " + addedConfiguration
                            + " was added, but the project does not contain this configuration");
                }
                addedCopies.add(configuration);
            }
            ArrayList modifiedCopies = new ArrayList();
            for (Configuration modifiedConfiguration : modified) {
                Configuration configuration = source.getConfiguration(modifiedConfiguration.instanceId(), true);
                if (configuration != null) {
                    modifiedCopies.add(configuration);
                }
            }
            if (!addedCopies.isEmpty() || !modifiedCopies.isEmpty() || !removed.isEmpty()) {
                // A new empty Project is passed to the action together with the conflict resolver
                // and the dispatchProject callback.
                Project target = new Project();
                ((CameraState) view).dispatch(ProjectAction.SAVE_PROJECT, new ProjectDiffSaveAction(source, addedCopies, modifiedCopies, removed, conflictResolver, target, dispatchProject));
            }
        }
    }

    public static final ConfiguratorPresenter getState(ProjectSaveController projectSaveController) {
        return projectSaveController.state;
    }
}
