package app.loading;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;


import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.interfaces.Modelable;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurationTargets;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import app.configurator4.ConfiguratorPresenter;

import app.context.AppContext;

import app.config.VersionsKt;

import app.datalayer.factory.DataLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A useful class for bundling a {@link Project} and a selection of {@link Configuration}. */
public final class ConfigurationSelection implements Serializable {

    /** The instance ids of the selected configurations. */
    public final ArrayList<Long> selectedIds = new ArrayList<>();

    /** The project associated with the selected configuration. */
    public final Project project = new Project();

    /** Specifies whether the selection is currently valid and can be used. */
    public boolean isValid = true;

    /** Sets the load mode. */
    public void setState(ConfigLoadMode state) {
        // The state can also be assigned directly through the public field, so this setter is not
        // the only way it changes.
        this.state = state;
    }

    /** The state of the selection. */
    public ConfigLoadMode state = ConfigLoadMode.IDLE;

    /** The 3D mode attached to this selection, if any. */
    public Mode3d mode3d;

    /** The configurations to remove. */
    public final ArrayList<Configuration> configurationsToRemove = new ArrayList<>();

    /** Whether loading this selection is recorded for undo. */
    public boolean isUndoable = true;

    /**
     * Whether the camera is reset to frame the scene once the state is loaded in 3D (the furniture
     * recentred and the start animation run, CommandFactory.createAnimateLoad): after a clean load
     * and when furniture is placed automatically; a load that keeps the transformations (a removal)
     * leaves the furniture and the camera where they are.
     */
    public boolean getResetCamera() {
        return state.isClean() || state.automaticPositioning();
    }

    /** The pending changes. */
    public final ArrayList pendingChanges = new ArrayList<>();

    /**
     * Not touched by reset, copyInto or applyTo, so it survives those calls unchanged.
     */
    public AccessoryReference session;

    /**
     * Prepares the given selection for removing configurations of the current project.
     *
     * @param selection The selection to prepare
     * @param configurationIdsToRemove The instance ids of the configurations to remove
     */
    public void prepareRemovedConfigurationsSelection(
            final ConfigurationSelection selection, final List<Long> configurationIdsToRemove) {
        // An empty list is rejected before anything is cleared, so a failed call leaves the
        // selection untouched.
        if (configurationIdsToRemove.isEmpty()) {
            throw new IllegalArgumentException("You must at least specify one configuration id to remove !");
        }
        // Clears the target selection first and marks it invalid; it holds only the removal list
        // from here on.
        selection.project.clear(true);
        selection.configurationsToRemove.clear();
        selection.isValid = false;
        for (long configurationInstanceId : configurationIdsToRemove) {
            // Looks the id up in this selection's project, not in the target, so the
            // configurations must belong to this instance.
            Configuration configurationToRemove = findConfiguration(configurationInstanceId);
            if (configurationToRemove == null) {
                // A missing id aborts midway: configurations added for earlier ids stay in the
                // list and the state is not switched to removal.
                throw new IllegalStateException("The configuration to remove is not in the current project");
            }
            selection.configurationsToRemove.add(configurationToRemove);
        }
        selection.state = ConfigLoadMode.REMOVE_CONFIGURATIONS;
    }

    /**
     * Returns every field except mode3d and session to its initial value; emptyEntities is passed
     * through to the project clear.
     */
    public void reset(final boolean emptyEntities) {
        state = ConfigLoadMode.IDLE;
        selectedIds.clear();
        configurationsToRemove.clear();
        pendingChanges.clear();
        project.clear(emptyEntities);
        isValid = true;
    }

    public Configuration findConfiguration(final long instanceId) {
        return project.getConfiguration(instanceId, true);
    }

    /**
     * Resolve the multiselection mode for given targeted configurations.
     *
     * @param targetedConfigurations The configurations targeted by the current configurator session
     * @param isAccessoryChangeOnMultiselectionEnabled Whether accessory targets are considered
     * @param isShadeChangeOnMultiselectionEnabled Whether shade targets are considered
     * @return The display mode to use when multiple value are targeted
     */
    public static ShareChannel resolveMultiselectionMode(
            final List<Configuration> targetedConfigurations,
            final boolean isAccessoryChangeOnMultiselectionEnabled,
            final boolean isShadeChangeOnMultiselectionEnabled) {
        // No target gives NONE without consulting any flag.
        if (targetedConfigurations.isEmpty()) {
            return ShareChannel.NONE;
        } else if (1 == targetedConfigurations.size()) {
            // Exactly one element here, so the first element is the only configuration.
            Configuration targetedConfiguration = (Configuration) CollectionsKt.first(targetedConfigurations);
            List<ConfigurableTarget> overridableTargets = targetedConfiguration
                    .targets
                    .allOverridableTargets(
                            isAccessoryChangeOnMultiselectionEnabled, isShadeChangeOnMultiselectionEnabled);
            boolean shouldDisplay = !overridableTargets.isEmpty();
            if (shouldDisplay) {
                // POIC vs in-app multiselection
                ShareChannel channel =
                        targetedConfiguration.isUsingInAppConfig() ? ShareChannel.IN_APP : ShareChannel.POIC;
                if (channel == ShareChannel.POIC) {
                    // The first non-shade target is enough for POIC; a shade target counts only
                    // when its parent instance is found and has at least one anchor model.
                    for (final ConfigurableTarget overridableTarget : overridableTargets) {
                        if (!overridableTarget.isForShades) {
                            return channel;
                        } else {
                            // A shade target only counts when its parent has anchor models
                            Modelable target = targetedConfiguration.modifiableForInstanceId(
                                    overridableTarget.mainInstance().location().parentId, false);
                            boolean isShadePanelTarget = null != target && !target.models("anchor").isEmpty();
                            if (isShadePanelTarget) {
                                return channel;
                            }
                        }
                    }
                    // Every target was a shade without an anchored parent, so POIC is not offered.
                    shouldDisplay = false; // No suitable target for activating POIC
                    // multiselection
                }
                return shouldDisplay ? channel : ShareChannel.NONE;
            } else {
                return ShareChannel.NONE;
            }
        } else {
            // Several configurations only support in-app multiselection, and only when they share
            // at least one target.
            List<ConfigurableTarget> commonTargets = ConfigurationTargets.commonTargetsOf(
                    targetedConfigurations, isAccessoryChangeOnMultiselectionEnabled, isShadeChangeOnMultiselectionEnabled);
            return commonTargets.isEmpty() ? ShareChannel.NONE : ShareChannel.IN_APP;
        }
    }

    /**
     * Resolve the multiselection mode, replacing by their default value the arguments whose bit is set in
     * the mask (1: accessories, 2: shades, 4: targeted configurations).
     */
    public static ShareChannel getMultiselectionMode$default(
            final ConfigurationSelection selection,
            boolean changesAccessories,
            boolean changesShades,
            final List<Configuration> targetedConfigurations,
            final int mask,
            final Object unused) {
        // Bits 1 and 2 force the flags to true; for example mask 3 ignores both boolean arguments.
        if ((mask & 1) != 0) {
            changesAccessories = true;
        }
        if ((mask & 2) != 0) {
            changesShades = true;
        }
        // With bit 4 the list is recomputed from the flags after the first two bits have been
        // applied.
        final List<Configuration> configurations = (mask & 4) != 0
                ? selection.getTargetedConfigurations(changesAccessories, changesShades)
                : targetedConfigurations;
        return resolveMultiselectionMode(configurations, changesAccessories, changesShades);
    }

    /** Returns the list of targeted configurations, based on selected components or whole project. */
    public List<Configuration> getTargetedConfigurations(
            final boolean changesAccessories, final boolean changesShades) {
        List<Configuration> targetedConfigurations;
        // Explicit selection wins; otherwise the single displayable configuration, otherwise every
        // basic configuration.
        if (!selectedIds.isEmpty()) {
            targetedConfigurations = getSelectedConfigurations();
        } else {
            Configuration singleConfiguration = getSingleConfiguration();
            if (singleConfiguration != null) {
                targetedConfigurations = CollectionsKt.listOf(new Configuration[] {singleConfiguration});
            } else {
                targetedConfigurations = CollectionsKt.toList(project.basicConfigurations());
            }
        }
        // Zero or one configuration is returned without checking the global multiselection
        // switches.
        if (targetedConfigurations.size() <= 1) {
            return targetedConfigurations;
        }
        if (changesAccessories && !changesShades) {
            return ModelConfiguration.isAccessoryChangeOnMultiselectionEnabled ? targetedConfigurations : EmptyList.INSTANCE;
        } else if (changesShades && !changesAccessories) {
            return ModelConfiguration.isShadeChangeOnMultiselectionEnabled ? targetedConfigurations : EmptyList.INSTANCE;
        } else if (changesAccessories && changesShades) {
            // When both kinds change, either switch being on is enough.
            final boolean canChangeAccessoriesAndShades =
                    ModelConfiguration.isAccessoryChangeOnMultiselectionEnabled
                            || ModelConfiguration.isShadeChangeOnMultiselectionEnabled;
            return canChangeAccessoriesAndShades ? targetedConfigurations : EmptyList.INSTANCE;
        } else {
            // Neither accessories nor shades change, so a multiple target is never returned.
            return EmptyList.INSTANCE;
        }
    }

    /** Returns the list of selected configurations */
    public ArrayList<Configuration> getSelectedConfigurations() {
        ArrayList<Configuration> selectedConfigurations = new ArrayList<>();
        // Ids without a matching configuration in the project are skipped silently, so the result
        // can be shorter than selectedIds.
        for (Long id : selectedIds) {
            Configuration configuration = findConfiguration(id);
            if (configuration != null) {
                selectedConfigurations.add(configuration);
            }
        }
        return selectedConfigurations;
    }

    /** Returns a single configuration if there is exactly one */
    public Configuration getSingleConfiguration() {
        ArrayList<Configuration> selectedConfigurations = getSelectedConfigurations();

        if (selectedConfigurations.size() == 1) {
            return selectedConfigurations.get(0);
        } else if (selectedConfigurations.size() > 1) {
            return null;
        } else {
            // With nothing selected, a lone configuration is used only if it can be displayed;
            // otherwise a visible 3D room's configuration is the fallback.
            if (1 == project.allConfigurations().size()) {
                Configuration onlyConfig =
                        project.allConfigurations().iterator().next();
                return onlyConfig.canBeDisplayed() ? onlyConfig : null;
            } else if (project.environment().type() == EnvironmentType.ROOM_3D
                    && project.environment().room().isVisible()) {
                return project.environment().room().configuration();
            } else {
                return null;
            }
        }
    }

    /** Returns a copy of this selection. */
    public ConfigurationSelection copy() {
        ConfigurationSelection copy = new ConfigurationSelection();
        copyInto(copy);
        return copy;
    }

    /**
     * Copy the content of this selection inside the given instance.
     *
     * @param copy The destination of the copy
     */
    public void copyInto(ConfigurationSelection copy) {
        // The project is copied through copyIn; the lists are cleared and refilled, so the
        // destination never keeps its previous ids or removals.
        project.copyIn(copy.project);

        ArrayList<Long> copySelectedIds = copy.selectedIds;
        copySelectedIds.clear();
        copySelectedIds.addAll(selectedIds);

        copy.isValid = isValid;
        copy.state = state;
        copy.mode3d = mode3d;

        ArrayList<Configuration> copyConfigurationsToRemove = copy.configurationsToRemove;
        copyConfigurationsToRemove.clear();
        copyConfigurationsToRemove.addAll(configurationsToRemove);

        // Pending changes are never carried over; the destination starts with none.
        copy.pendingChanges.clear();
    }

    /**
     * Available only with POII display on or in screenshot mode, with at least one configuration,
     * at most one distinct selected id, and not when the sole configuration is the room.
     */
    public boolean isPoiiAvailable() {
        // If the application is a screenshot generator, we should be redirected to POII.
        if ((ModelConfiguration.isScreenshotGenerator
                || VersionsKt.getCurrentVersion(DataLayer.Companion).displayPoii)) {
            final Configuration currentConfiguration = this.getSingleConfiguration();
            int configurationsInProjectCount = project.allConfigurations().size();
            return !(configurationsInProjectCount == 1
                            && currentConfiguration != null
                            && currentConfiguration.isRoom())
                    && configurationsInProjectCount > 0
                    && CollectionsKt.distinct(selectedIds).size() <= 1;
        } else {
            return false;
        }
    }

    /** Returns the logical state of the multiselection button. */
    public ButtonState getMultiSelectionState() {
        // Hidden unless multiselection and multimeuble are on and there are more than one basic
        // configuration; then the toolbox state picks enabled or disabled.
        ButtonState state = ButtonState.HIDDEN;
        if (ModelConfiguration.isMultiSelectionEnabled
                && isMultimeubleEnabled()
                && project.basicConfigurations().size() > 1) {
            // Maybe we should disable it
            state = !((ConfiguratorPresenter) AppContext.presenter()).toolboxController.isLocked
                    ? ButtonState.ENABLED
                    : ButtonState.DISABLED;
        }
        return state;
    }

    /**
     * Stages current pending changes and applies desired state.
     *
     * @param additive Whether the changes are added to the target session
     * @param rawFinalSession The session object to configure with current state
     */
    public void applyTo(final boolean additive, final ConfigurationSelection rawFinalSession) {
        final ConfigurationSelection finalSession = rawFinalSession;

        // Clear staged changes
        pendingChanges.clear();
        // mode3d is cleared before being copied below, so the final session always receives null.
        mode3d = null;

        // A clean state in additive mode is turned into a removal before the branch below, so
        // copyInto is skipped and only removals apply.
        if (state.isClean() && additive) {
            state = ConfigLoadMode.REMOVE_CONFIGURATIONS;
        }

        if (state.isClean()) {
            // Copy normally
            copyInto(finalSession);
        } else {
            final Project sourceProject = project;
            final Project targetProject = finalSession.project;
            if (state.getChangesFurnitures()) {
                // Source configurations, and the room with its hidden flag, are added only when
                // the state itself is additive and the call is not.
                if (state.isAdditive() && !additive) {
                    targetProject.addConfigurations(sourceProject.basicConfigurations());
                    final Configuration possibleRoomConfiguration = sourceProject.roomConfiguration(true);
                    if (possibleRoomConfiguration != null) {
                        targetProject.addConfiguration(possibleRoomConfiguration);
                        if (sourceProject.hasHiddenRoomConfiguration()) {
                            targetProject.hideRoomConfiguration();
                        }
                    }
                }
                // Removal uses instance ids, so configurations not present in the target are
                // addressed only by id.
                if (state.isNegative()) {
                    for (final Configuration config : configurationsToRemove) {
                        targetProject.removeConfiguration(config.instanceId());
                    }
                }
            } else if (!additive) {
                // Without furniture changes, only a non-additive call copies the environment type
                // and its capture or draft content.
                targetProject.environment().setType(sourceProject.environment().type());
                switch (sourceProject.environment().type()) {
                    case WHITEPAGE_CAPTURE:
                        targetProject
                                .environment()
                                .whitePageCaptures()
                                .merge(sourceProject
                                        .environment()
                                        .whitePageCaptures()
                                        .capture());
                        break;
                    case USER_CAPTURE:
                        targetProject
                                .environment()
                                .userCaptures()
                                .merge(
                                        sourceProject.environment().userCaptures().all());
                        break;
                    case WHITEPAGE_DRAFT:
                        sourceProject.environment().whitePageDraft().copyIn(targetProject.environment().whitePageDraft());
                        break;
                    default:
                        break;
                }
            }

            // In the non-clean branch only validity and 3D mode are passed on; selected ids and
            // removals are not.
            finalSession.isValid = isValid;
            finalSession.mode3d = mode3d;
        }
    }

    /** Is the Multimeuble available for the current room / configurations ? */
    public boolean isMultimeubleEnabled() {
        // Reads the presenter's 3D mode, not this selection's own mode3d field.
        final Mode3d mode3d = ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d;
        final boolean enabled = VersionsKt.getCurrentVersion(DataLayer.Companion).enableMultimeuble;
        if (enabled) {
            if (VersionsKt.getCurrentVersion(DataLayer.Companion).enableMultimeubleWithoutRoom
                    || mode3d.displayCapture()) {
                return true;
            } else {
                return project.roomConfiguration(true) != null || project.basicConfigurations().size() > 1;
            }
        } else {
            return false;
        }
    }

    /** Returns the current catalog configured in the application. */
    public Catalog getCatalog() {
        // An empty project falls back to the catalog data's current catalog; otherwise the first
        // configuration's catalog is used.
        final List<Configuration> configurations = project.allConfigurations();
        if (configurations.isEmpty()) {
            //noinspection ConstantConditions
            return DataLayer.Companion.getCatalogData().getFirstCatalog(false);
        } else {
            //noinspection ConstantConditions
            return configurations.iterator().next().requireCatalog();
        }
    }

    /** Returns the configurations currently handled by the configurator. */
    public static List<Configuration> getCurrentConfigurations() {
        final Configuration config =
                ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.configurationSelection.getSingleConfiguration();
        // A single configuration takes precedence; otherwise the selected ones, which may be an
        // empty list.
        if (config != null) {
            return CollectionsKt.listOf(config);
        } else {
            return ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.configurationSelection.getSelectedConfigurations();
        }
    }
}
