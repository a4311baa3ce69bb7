package state

import analytics2.AnalyticsRegistry
import analytics2.FurnitureTracker
import app.configurator2.ModelCollector
import app.configurator4.PresenterStateObserver
import app.configurator5.DisplayState
import app.geometry.Color2
import app.loading.PartListEvent
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import app.loading.ConfigLoadMode
import app.loading.PartLoadKey
import app.loading.PartLoadStep
import app.loading.ConfigurationSelection
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import controllers.PanelVisibility
import controllers.ProcessingStatus
import tracking.DistanceState
import tracking.OrientationState
import tracking.TrackingState2

/**
 * The configurator's state: the selection being shown ([configurationSelection], also read as
 * [selection]), the next one being loaded, the 3D mode and the scene flags the engine reports.
 * Every change of mode or project is told to the observer.
 */
class StateStore(@JvmField val projectListener: PresenterStateObserver) {
    @JvmField var configurationSelection = ConfigurationSelection()
    @JvmField var next = ConfigurationSelection()
    @JvmField var mode3d: Mode3d = Mode3d.VIEWER
    @JvmField var loadMode = ConfigLoadMode.IDLE
    @JvmField var processingStatus = ProcessingStatus.IDLE
    @JvmField var panelVisibility = PanelVisibility.HIDDEN
    @JvmField var trackingState = TrackingState2.SEARCHING
    @JvmField var trackingCount = 1
    /** How far and how straight the camera is for the AR help steps. */
    @JvmField var distanceState = DistanceState.DISTANCE_NOT_ENOUGH
    @JvmField var orientationState = OrientationState.ORIENTATION_NOT_ENOUGH
    @JvmField val highlighted = LinkedHashSet<Long>()
    @JvmField var focused: Long? = null
    /** The shade category chosen in the shade chooser, if any. */
    @JvmField var shadeCategory: com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory? = null
    /** The configuration of the [focused] accessory. */
    @JvmField var focusedConfiguration: Long? = null

    /**
     * Takes the scene's selection (configuration instance ids); true when it changed. The
     * listener is told when [notify]; [keepFocus] keeps the focused accessory, otherwise it is
     * dropped with the old selection.
     */
    fun applySelection(ids: List<*>, notify: Boolean, keepFocus: Boolean): Boolean {
        val selected = configurationSelection.selectedIds
        val next = ids.map { (it as Number).toLong() }
        if (selected == next) return false
        selected.clear()
        selected.addAll(next)
        if (!keepFocus) changeRange(null, null)
        if (notify) projectListener.onProjectChanged(configurationSelection)
        return true
    }

    /** The accessory the scene focuses and its configuration (instance ids; nulls when none). */
    fun changeRange(accessoryId: Long?, configurationId: Long?) {
        focused = accessoryId
        focusedConfiguration = configurationId
    }
    @JvmField var isDirty = false
    @JvmField val poics = ArrayList<Any>()
    @JvmField val poiis = ArrayList<Any>()
    @JvmField val transformations = LinkedHashMap<Long, Any>()
    /** Moves of configurations (by instance id) that came while parts were loading. */
    @JvmField val pendingTransforms = LinkedHashMap<Long, app.geometry.Pose2>()
    /** Moves of accessories (by configuration and accessory instance ids) that came while parts were loading. */
    @JvmField val pendingAccessories = LinkedHashMap<app.util2.Pair2<Long, Long>, app.geometry.Pose2>()
    @JvmField val hidden = LinkedHashSet<Long>()
    @JvmField val visible = LinkedHashSet<Long>()
    @JvmField var scale = 0.0f
    /** Whether the capture shown is older than the project's, so it must be applied again. */
    @JvmField var captureOutdated = false
    @JvmField var background = Color2(1.0f, 1.0f, 1.0f, 1.0f)
    /** The selections shown before, most recent last. */
    @JvmField val history = ArrayList<ConfigurationSelection>()

    /** Whether the configuration is shown in the scene. */
    @JvmField var display = DisplayState.ABSENT

    /** Told of each part event: a part about to load or unload, loaded, removed or failed. */
    @JvmField val partListeners = ArrayList<(PartListEvent, Configuration?, Any?, PartChooserItem?) -> Unit>()

    fun setDisplayState(state: DisplayState) {
        display = state
        if (!state.isDisplayed) projectListener.onHelpHidden()
    }

    /** The models the next state needs, kept until the state is loaded in 3D. */
    @JvmField val pendingModels = ModelCollector()

    /** The state waiting for its models or for a change of 3D mode. */
    @JvmField var pendingState = ConfigurationSelection()

    /** The parts being loaded or unloaded, by configuration instance id, with the step each one is at. */
    @JvmField val partLoads = LinkedHashMap<Long, MutableList<PartLoadKey>>()

    /** The loading state of each chooser item, by ChooserItemHelpers.keyFor(configuration instance id, item). */
    @JvmField val chooserItemStates = HashMap<String, app.loading.PartChooserItemState>()

    /** The loading state of the chooser item in the configuration; null when it has none. */
    fun getItemState(configuration: Configuration?, item: PartChooserItem): app.loading.PartChooserItemState? =
        configuration?.let { chooserItemStates[app.loading.ChooserItemHelpers.keyFor(it.instanceId(), item)] }

    /** Told of the part events and loading progress of the chooser items (the presenter's ModelEventHandler). */
    @JvmField var eventHandler: Any? = null

    /** A folder of room models shown instead of the rooms of the project, when one is set. */
    @JvmField var roomModelsDirectory: String? = null

    /**
     * The loaded state is applied to the one shown: a clean state replaces it, the others add or
     * remove their configurations (ConfigurationSelection.applyTo).
     */
    fun applyState(state: ConfigurationSelection) {
        val shown = configurationSelection.project.allConfigurations()
        if (state !== configurationSelection) state.applyTo(false, configurationSelection)
        // Furniture no longer shown ends its display time in this mode; the shown one starts its own
        // (kept when already running).
        AnalyticsRegistry.eventSender().trackRemovedConfigurations(mode3d, shown, configurationSelection.project)
        FurnitureTracker.trackAllFurniture(mode3d, configurationSelection.project)
        projectListener.onProjectChanged(configurationSelection)
    }

    fun notifyPart(event: PartListEvent, configuration: Configuration?, part: Any?, item: PartChooserItem?) {
        if (configuration != null && part is com.talrerel.osmose.core.model.objects.server.BasePart<*, *>) trackPartLoad(event, configuration.instanceId(), part)
        for (listener in ArrayList(partListeners)) listener(event, configuration, part, item)
    }

    /** Keeps [partLoads] in step with the part events: a step starts with its WILL_ event and ends with its result. */
    private fun trackPartLoad(event: PartListEvent, instanceId: Long, part: com.talrerel.osmose.core.model.objects.server.BasePart<*, *>) {
        val loads = partLoads.getOrPut(instanceId) { ArrayList() }
        fun end(vararg steps: PartLoadStep) = loads.removeAll { it.part == part && it.type in steps }
        when (event) {
            PartListEvent.WILL_LOAD_FROM_CACHE -> loads.add(PartLoadKey(part, PartLoadStep.LOADING_FROM_CACHE))
            PartListEvent.WILL_UNLOAD_FROM_CACHE -> loads.add(PartLoadKey(part, PartLoadStep.UNLOADING_FROM_CACHE))
            PartListEvent.FINISH_CACHE_LOADING, PartListEvent.LOADING_FROM_CACHE_ERROR -> end(PartLoadStep.LOADING_FROM_CACHE)
            PartListEvent.FINISH_CACHE_UNLOADING, PartListEvent.UNLOADING_FROM_CACHE_ERROR -> end(PartLoadStep.UNLOADING_FROM_CACHE)
            PartListEvent.WILL_ADD_IN_3D -> { end(PartLoadStep.LOADING_FROM_CACHE); loads.add(PartLoadKey(part, PartLoadStep.LOADING_IN_3D)) }
            PartListEvent.WILL_REMOVE_FROM_3D -> { end(PartLoadStep.UNLOADING_FROM_CACHE); loads.add(PartLoadKey(part, PartLoadStep.UNLOADING_FROM_3D)) }
            PartListEvent.ADDED, PartListEvent.LOADING_IN_3D_ERROR, PartListEvent.CANCEL_LOADING -> end(PartLoadStep.LOADING_FROM_CACHE, PartLoadStep.LOADING_IN_3D)
            PartListEvent.REMOVED, PartListEvent.UNLOADING_IN_3D_ERROR -> end(PartLoadStep.UNLOADING_FROM_CACHE, PartLoadStep.UNLOADING_FROM_3D)
        }
        if (loads.isEmpty()) partLoads.remove(instanceId)
    }

    /** A part event about every part of the configuration. */
    fun notifyParts(event: PartListEvent, configuration: Configuration?, item: PartChooserItem?) {
        notifyPart(event, configuration, null, item)
    }

    /** The selection being shown (the name most callers use). */
    val selection: ConfigurationSelection get() = configurationSelection

    /** The shade search of each chooser placement, by placement id (made on first use). */
    @JvmField val shadeSearches = HashMap<Long, com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch>()

    /** The shade search of the placement's chooser; its "other" category (shades without one) is -1. */
    fun shadeSearchFor(placement: app.configurator4.PlacementState): com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch =
        shadeSearches.getOrPut(placement.id) { com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch(-1L) }

    /** The shade search of the placement's chooser, as the chooser requests read it. */
    fun searchOutput(placement: app.configurator4.PlacementState) = shadeSearchFor(placement)

    /** The 3D mode (also read as [mode3d]); setting it tells no listener (see [changeMode]). */
    var mode: Mode3d
        get() = mode3d
        set(value) { mode3d = value }


    fun changeMode(mode: Mode3d) {
        // The furniture shown ends its display time in the old mode and starts it in the new one;
        // between the two freeze variants (one timing) it goes on.
        if (FurnitureTracker.toEventAction(mode3d) != FurnitureTracker.toEventAction(mode)) {
            AnalyticsRegistry.eventSender().trackProjectDeleted(mode3d, configurationSelection.project)
        }
        mode3d = mode
        projectListener.onModeChanged(mode)
        FurnitureTracker.trackAllFurniture(mode, configurationSelection.project)
    }

    /** Drops the project with this id: the selection shown starts again from an empty project. */
    fun removeProject(projectId: Long) {
        if (configurationSelection.project.id() == projectId) {
            configurationSelection.project.setId(0L)
            configurationSelection.project.onProjectSavedForUser(false)
            projectListener.onProjectChanged(configurationSelection)
        }
    }

    /** After a save: the shown project takes the saved project's id and saved state; the listener is told. */
    fun refresh(project: com.talrerel.osmose.core.model.objects.runtime.Project) {
        val shown = configurationSelection.project
        shown.setId(project.id())
        shown.onProjectSavedForUser(project.isSavedForUser)
        projectListener.onProjectChanged(configurationSelection)
    }

    /** The shown project becomes [project] (its copy, unless it is the shown one); the listener is told. */
    fun setProject(project: com.talrerel.osmose.core.model.objects.runtime.Project) {
        if (project !== configurationSelection.project) project.copyIn(configurationSelection.project)
        projectListener.onProjectChanged(configurationSelection)
    }

    fun backgroundColor(): Color2 = background

    /** The screenshot generator shows furniture alone on a transparent background. */
    fun prepareScreenshotGenerator() {
        background = Color2(0.0f, 0.0f, 0.0f, 0.0f)
    }
}
