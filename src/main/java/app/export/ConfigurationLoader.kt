package app.export

import android.content.Intent
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.datalayer.factory.DataLayer
import app.loading.ConfigLoadMode
import app.loading.ConfigurationSelection
import app.catalog.navigation.CategoryAction
import app.ui5.ConfiguratorCallback
import com.talrerel.osmose.android.activities.ConfiguratorActivity
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/** Loads furniture configurations into the configurator. */
object ConfigurationLoader {
    /** Whether the state can be shown: NO_MODEL_ERROR when one of its configurations has no model structure. */
    @JvmStatic
    fun loadConfiguration(selection: ConfigurationSelection): Single<StateValidation> = Single.fromCallable {
        val invalid = selection.project.allConfigurations().any {
            ConfigurationStateMapper.instance.apply(it) == StateValidation.NO_MODEL_ERROR
        }
        if (invalid) StateValidation.NO_MODEL_ERROR else StateValidation.VALID
    }

    /**
     * Shows the state in the configurator. A configurator not started keeps it (with its 3D mode) and
     * its screen is opened: the state is loaded when the screen starts the presenter. A started one
     * loads it, and its screen, running behind the current one (a catalog opened over it), is brought
     * forward. The loaded configuration [targetId] (a single furniture opened) is selected.
     */
    @JvmStatic
    @JvmOverloads
    fun showState(loader: ConfigurationLoader, state: ConfigurationSelection, targetId: Long? = null) {
        val presenter = AppContext.presenter<ConfiguratorPresenter>()
        presenter.requestLoad(state.mode3d, state, targetId)
        val activity = AppContext.currentActivity()
        if (!presenter.isStarted || activity !is ConfiguratorActivity) {
            activity.startActivity(Intent(activity, ConfiguratorActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
    }

    /** Shows [selection] in the configurator (see [showState]). */
    @JvmStatic
    fun loadSelection(selection: ConfigurationSelection) = showState(this, selection)

    /**
     * Builds the default configuration of the furniture [furnitureId] off the main thread, then
     * loads it in the configurator with [mode]; a failure goes to [onError]. A parametric furniture,
     * which has no sizes yet, opens its sizes wizard in the catalog instead (ConfiguratorCallback),
     * as its Display in 3D does. The load is kept in [subscriptions] under NEXT_PREVIOUS_CONFIGURATION.
     */
    @JvmStatic
    fun loadFurnitureConfiguration(subscriptions: CameraState, furnitureId: Long, mode: ConfigLoadMode, onError: Consumer<Throwable>) {
        val load = Single.fromCallable {
            val furniture = DataLayer.furnitureData.furniture(furnitureId)
                ?: throw IllegalArgumentException("No furniture with id $furnitureId")
            DataLayer.configurationData.createConfiguration(furniture, null, null, true, true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConfiguratorCallback(AppContext.currentActivity(), CategoryAction.VISUALIZE, { configuration: Configuration ->
                val selection = ConfigurationSelection()
                selection.setState(mode)
                selection.project.addConfiguration(configuration)
                showState(this, selection, configuration.instanceId())
            }, null, 0), onError)
        subscriptions.add(ConfigurationNavigation.NEXT_PREVIOUS_CONFIGURATION, load)
    }

    /** Shows [configuration] in the configurator with [mode] (see [showState]). */
    @JvmStatic
    fun load(mode: ConfigLoadMode, subscriptions: CameraState, configuration: Configuration, onError: Consumer<*>) {
        val selection = ConfigurationSelection()
        selection.setState(mode)
        selection.project.addConfiguration(configuration)
        showState(this, selection, configuration.instanceId())
    }

    /** Shows the configurations of [project] in the configurator with [mode] (see [showState]). */
    @JvmStatic
    fun load(mode: ConfigLoadMode, subscriptions: CameraState, project: Project, onError: Consumer<*>) {
        val selection = ConfigurationSelection()
        selection.setState(mode)
        project.copyIn(selection.project)
        showState(this, selection)
    }

    /** Shows [project] in the configurator as a project of its own, with its transformations. */
    @JvmStatic
    fun createProject(subscriptions: CameraState, onError: Consumer<*>, project: Project) {
        val selection = ConfigurationSelection()
        selection.setState(ConfigLoadMode.CLEAN_LOAD_PROJECT_WITH_TRANSFORMATIONS)
        project.copyIn(selection.project)
        showState(this, selection)
    }
}
