/*
 * Consumes a loaded Configuration and, depending on the branch number fixed at construction,
 * routes it to one of four follow-ups: opening the catalog or calling a success function, saving
 * it as a new project, loading it into the configurator, or replacing an existing configuration.
 * The four Object fields hold each branch's captured context and are cast to different types per
 * branch, so the branch number and the order of the constructor arguments must match. The loading
 * and replacement paths end by storing a ConfigurationOpener in CameraState under one fixed key,
 * except when a predefined project is loaded, which goes through ConfigurationLoader.
 */
package app.ui5;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import app.catalog.navigation.CategoryAction;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Company;
import app.export.CameraState;
import app.export.ConfigurationLoader;
import configurator.ConfigurationOpener;
import configurator.ReplaceAction;
import app.dispatch.VariantHandler;
import app.geometry.Pose2;
import app.geometry.Quaternion2;
import app.geometry.Vector32;
import app.loading.ConfigLoadMode;
import app.loading.ConfigurationSelection;
import app.configurator4.ConfiguratorPresenter;
import app.datasource.ServerDataSource;

import java.util.Collection;
import java.util.List;

/**
 * Lambda function that will run with the loaded configuration as argument.
 */
public final class ConfiguratorCallback implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Selects the case in accept: 0, 1, 2, or any other value for the replacement path.
     */
    public final int branch;

    // region Contexts

    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Holds a Function0 in branch 0, where it may be null, and an error consumer in every other
     * branch, where a null value fails the parameter check.
     */
    public final Object callback;

    // endregion

    public ConfiguratorCallback(
            final Object primary, final Object secondary, final Object tertiary, final Object callback,
            final int branch
    ) {
        this.branch = branch;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object obj) {
        switch (branch) {
            case 0: {
                final Activity activity = (Activity) primary;
                final CategoryAction endAction = (CategoryAction) secondary;
                final kotlin.jvm.functions.Function1 successAction = (kotlin.jvm.functions.Function1) tertiary;
                final kotlin.jvm.functions.Function0 userAction = (kotlin.jvm.functions.Function0) callback;

                final Configuration configuration1 = (Configuration) obj;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(endAction, "$endAction");
                Intrinsics.checkNotNullParameter(successAction, "$successAction");
                Intrinsics.checkNotNullParameter(configuration1, "configuration");

                // A parametric configuration without its parametric information is sent to the
                // catalog screen, built from its furniture's catalog, the company found for that
                // catalog and endAction; successAction is not called in that case.
                if (configuration1.isParametric() && !configuration1.hasParametricInformation()) {
                    final Catalog catalog = configuration1.furniture().catalog();
                    Intrinsics.checkNotNullExpressionValue(catalog, "catalog(...)");

                    final CatalogItem.Companion companion = CatalogItem.Companion;

                    ServerDataSource.INSTANCE.getClass();
                    final Company company = ServerDataSource.findCompany(catalog);

                    companion.getClass();
                    final CatalogItem catalogItem =
                            CatalogItem.create(catalog, company, configuration1, endAction);

                    CatalogActivity.startCatalog(activity, catalogItem);
                } else {
                    successAction.invoke(configuration1);
                }

                // Runs after either path above, and is skipped when no action was supplied.
                if (userAction != null) userAction.invoke();
                return;
            }
            case 1: {
                final ConfiguratorPresenter _this = (ConfiguratorPresenter) primary;
                final CameraState subscriptions = (CameraState) secondary;
                final io.reactivex.rxjava3.functions.Action onDone = (io.reactivex.rxjava3.functions.Action) tertiary;
                final io.reactivex.rxjava3.functions.Consumer onError = (io.reactivex.rxjava3.functions.Consumer) callback;

                final Configuration configuration0 = (Configuration) obj;
                Intrinsics.checkNotNullParameter(_this, "this$0");
                Intrinsics.checkNotNullParameter(subscriptions, "$subscriptions");
                Intrinsics.checkNotNullParameter(onDone, "$onDone");
                Intrinsics.checkNotNullParameter(onError, "$onError");
                Intrinsics.checkNotNullParameter(configuration0, "configuration");

                // The configuration is added to a fresh Project and then read back through the id
                // addConfiguration returns, so the recap view is built from the instance the
                // project holds; the check below throws if that lookup yields null.
                final Project project = new Project();

                final long newConfigId = project.addConfiguration(configuration0);

                final ProjectRecapView.Companion companion0 = ProjectRecapView.Companion;

                final Configuration configuration1 = project.getConfiguration(newConfigId, false);
                Intrinsics.checkNotNull(configuration1);

                // The project is saved with a one-element recap list, and onDone and onError are
                // forwarded to the save.
                _this.doSaveProject(
                        subscriptions, onDone, onError,
                        kotlin.collections.CollectionsKt.listOf(companion0.classicUsage(configuration1, project)), null, false);
                return;
            }
            case 2: {
                final CameraState subscriptions = (CameraState) primary;
                final ConfigLoadMode loadMode = (ConfigLoadMode) secondary;
                final Configuration oldConfiguration = (Configuration) tertiary;
                final io.reactivex.rxjava3.functions.Consumer onError = (io.reactivex.rxjava3.functions.Consumer) callback;

                final Configuration loadedConfiguration0 = (Configuration) obj;
                Intrinsics.checkNotNullParameter(subscriptions, "$subscriptions");
                Intrinsics.checkNotNullParameter(loadMode, "$loadMode");
                Intrinsics.checkNotNullParameter(oldConfiguration, "$configuration");
                Intrinsics.checkNotNullParameter(onError, "$onError");
                Intrinsics.checkNotNullParameter(loadedConfiguration0, "loadedConfiguration");

                // With a loaded predefined project, its first basic configuration, if there is
                // one, gets a pose made from a default-constructed vector and quaternion, and the
                // whole project is loaded with loadMode.
                if (loadedConfiguration0.hasLoadedPredefinedProject()) {
                    final Project loadedProject = loadedConfiguration0.predefinedProject().loadedProject;

                    final Collection<Configuration> configs = loadedProject.basicConfigurations();
                    Intrinsics.checkNotNullExpressionValue(configs, "basicConfigurations(...)");

                    final Configuration configuration1 = (Configuration) kotlin.collections.CollectionsKt.firstOrNull(configs);

                    if (configuration1 != null) {
                        configuration1.setTransformations(new Pose2(new Vector32(), new Quaternion2()));
                    }

                    ConfigurationLoader.load(
                            loadMode, subscriptions, loadedProject, new VariantHandler(4));
                } else {
                    // Without a predefined project, the selection carries loadMode and the
                    // configuration captured at construction, not the loaded one passed to accept.
                    final ConfigurationSelection incomingConfigs1 = new ConfigurationSelection();
                    incomingConfigs1.state = loadMode;
                    final Project loadedProject = incomingConfigs1.project;
                    loadedProject.addConfiguration(oldConfiguration);
                    final ConfigurationOpener opener = new ConfigurationOpener(incomingConfigs1, onError);

                    // Uses the same fixed key as the replacement branch, so both paths store their
                    // opener in one slot of subscriptions.
                    subscriptions.replace("ConfiguratorOpennerKey", opener);
                }
                return;
            }
            default: {
                final Configuration toReplace = (Configuration) primary;
                final Configuration replacement = (Configuration) secondary;
                final CameraState subscriptions = (CameraState) tertiary;
                final io.reactivex.rxjava3.functions.Consumer onError = (io.reactivex.rxjava3.functions.Consumer) callback;

                final Configuration loadedConfiguration0 = (Configuration) obj;
                Intrinsics.checkNotNullParameter(toReplace, "$toReplace");
                Intrinsics.checkNotNullParameter(replacement, "$replacement");
                Intrinsics.checkNotNullParameter(subscriptions, "$subscriptions");
                Intrinsics.checkNotNullParameter(onError, "$onError");
                Intrinsics.checkNotNullParameter(loadedConfiguration0, "loadedConfiguration");

                // The selection marks toReplace for removal and uses the replace mode without
                // transformations; replaceAction is bound to this selection before its project is
                // filled below.
                final ConfigurationSelection incomingConfigs = new ConfigurationSelection();
                incomingConfigs.configurationsToRemove.add(toReplace);
                incomingConfigs.setState(
                        ConfigLoadMode.REPLACE_CONFIGURATIONS_NO_TRANSFORMATIONS);

                final kotlin.jvm.functions.Function1 replaceAction =
                        new ReplaceAction(toReplace, incomingConfigs);

                final boolean hasLoadedPredefinedProject = loadedConfiguration0.hasLoadedPredefinedProject();
                final Project project = incomingConfigs.project;
                if (hasLoadedPredefinedProject) {
                    final Project loadedProject = loadedConfiguration0.predefinedProject().loadedProject;

                    Intrinsics.checkNotNullExpressionValue(loadedProject, "loadedProject");
                    // After copyIn, the last entry of the selection's project is passed to
                    // replaceAction; if that project is empty, replaceAction is not called but the
                    // opener is still stored.
                    loadedProject.copyIn(project);

                    final List<Configuration> configs = project.allConfigurations();
                    Intrinsics.checkNotNullExpressionValue(configs, "allConfigurations(...)");

                    final Configuration newConfig =
                            (Configuration) kotlin.collections.CollectionsKt.lastOrNull(configs);

                    if (newConfig != null)
                        replaceAction.invoke(newConfig);
                } else {
                    // The captured replacement is used instead of the loaded configuration, and
                    // replaceAction runs before it is added to the project.
                    replaceAction.invoke(replacement);
                    project.addConfiguration(replacement);
                }

                final ConfigurationOpener opener = new ConfigurationOpener(incomingConfigs, onError);
                subscriptions.replace("ConfiguratorOpennerKey", opener);
                return;
            }
        }
    }
}
