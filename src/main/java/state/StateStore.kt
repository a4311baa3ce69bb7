package state

import app.configurator4.PresenterStateObserver
import app.configurator5.DisplayState
import app.geometry.Color2
import app.loading.PartListEvent
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import app.loading.ConfigLoadMode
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
class StateStore(private val observer: PresenterStateObserver) {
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
    @JvmField var isDirty = false
    @JvmField val poics = ArrayList<Any>()
    @JvmField val poiis = ArrayList<Any>()
    @JvmField val transformations = LinkedHashMap<Long, Any>()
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
    }

    fun notifyPart(event: PartListEvent, configuration: Configuration?, part: Any?, item: PartChooserItem?) {
        for (listener in ArrayList(partListeners)) listener(event, configuration, part, item)
    }

    /** A part event about every part of the configuration. */
    fun notifyParts(event: PartListEvent, configuration: Configuration?, item: PartChooserItem?) {
        notifyPart(event, configuration, null, item)
    }

    /** The selection being shown (the name most callers use). */
    val selection: ConfigurationSelection get() = configurationSelection

    /** The 3D mode (also read as [mode3d]). */
    val mode: Mode3d get() = mode3d


    fun changeMode(mode: Mode3d) {
        mode3d = mode
        configurationSelection.mode3d = mode
        observer.onModeChanged(mode)
    }

    /** Drops the project with this id: the selection shown starts again from an empty project. */
    fun removeProject(projectId: Long) {
        if (configurationSelection.project.id() == projectId) {
            configurationSelection.project.setId(0L)
            configurationSelection.project.onProjectSavedForUser(false)
            observer.onProjectChanged(configurationSelection)
        }
    }

    fun backgroundColor(): Color2 = background

    /** The screenshot generator shows furniture alone on a transparent background. */
    fun prepareScreenshotGenerator() {
        background = Color2(0.0f, 0.0f, 0.0f, 0.0f)
    }
}
