package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.fragment.BannerState
import app.presenter.BasePresenter
import app.core.AppComponents
import app.scene.animation.ToolbarConfig
import com.talrerel.osmose.core.model.interfaces.Modifiable
import app.picking.ApplyMode
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode
import java.util.concurrent.ExecutorService

/**
 * The configurator's toolbox: which toolbox is open ([toolbox]), the configuration request it
 * shows, the points of interest and the banner, and the operations run on it. Opening a toolbox
 * replaces the one that is open.
 */
class ToolboxPresenter : BasePresenter(3) {
    /** The toolbox shown now. */
    @JvmField var toolbox = ToolboxType.NO_TOOLBOX
    /** Whether the information points are shown. */
    @JvmField var isVisible = true
    @JvmField var compactMode = false
    @JvmField var isBusy = false
    @JvmField var isLocked = false
    @JvmField var lockedByDefault = false
    /** Whether the configuration points of interest are shown. */
    override var isReady = false
    @JvmField var poiOpened = false
    @JvmField var closePoiOnExit = false
    /** Whether the multiselection button is on: fingers select several furniture. */
    @JvmField var highlighted = false
    @JvmField var closeOnConfigurationEvent = false
    @JvmField var executor: ExecutorService? = null
    @JvmField var pendingAction: ((ConfiguratorPresenter) -> Any?)? = null
    @JvmField var autoApplyMode: AutoApplyMode = AutoApplyMode.DEFAULT
    /** The request shown before the current one, and the current one. */
    @JvmField var previousRequest: ToolboxRequest? = null
    @JvmField var currentRequest: ToolboxRequest? = null
    /** Set while the configuration target holds changes not yet announced. */
    @JvmField var hasPendingChanges = false
    /**
     * The point of information shown, if any: set, it opens the POII toolbox on it; cleared, the
     * toolbox closes ([ShowPoiiOp]).
     */
    var pointOfInformation: Any? = null
        set(value) {
            field = value
            dispatch(ShowPoiiOp(this))
        }
    /** A toolbox change waiting to be applied, with its animation flag. */
    @JvmField var toolboxState: Pair<ToolboxType, Boolean>? = null
    @JvmField var toolbarState = BannerState.DISABLED
    /** The panels shown besides the toolbox. */
    @JvmField val openPanels = LinkedHashSet<ToolboxType>()

    val currentView: ToolboxType get() = toolbox

    /** Opens the toolbox, closing the one that was open. */
    fun openToolbox(type: ToolboxType) {
        val previous = toolbox
        toolbox = type
        // The configurator screens show the tool of the toolbox now open.
        if (previous != type) dispatch(app.visualization.ToolboxViewSwitch(previous, type))
        if (type == ToolboxType.NO_TOOLBOX) {
            currentRequest = null
        }
    }

    fun changeToolbox(presenter: ConfiguratorPresenter, toolbox: ToolboxType, isFromBottomDockButtons: Boolean) {
        // A new request in the open configurator is shown in its chooser, another point in its popup.
        if ((toolbox == ToolboxType.CONFIGURATION || toolbox == ToolboxType.POII) && this.toolbox == toolbox) dispatch(app.visualization.ToolboxViewSwitch(toolbox, toolbox))
        openToolbox(toolbox)
    }

    /** Opens the toolbox. */
    fun focusView(type: ToolboxType) {
        openToolbox(type)
    }

    fun showView(type: ToolboxType) {
        openToolbox(type)
    }

    /** Shows or hides the information points of the selected furniture ([ShowInfoPoiOp]). */
    fun updateVisibility(visible: Boolean) {
        isVisible = visible
        dispatch(ShowInfoPoiOp(this, visible, true))
    }

    fun setLocked(locked: Boolean) {
        isLocked = locked
    }

    /** Locks or unlocks the toolbox; with [asDefault] the state is also the one a reset goes back to. */
    fun setLockedState(locked: Boolean, asDefault: Boolean) {
        isLocked = locked
        if (asDefault) lockedByDefault = locked
    }

    @JvmName("updateReady") // the property's own setter is setReady on the JVM
    fun setReady(ready: Boolean) {
        isReady = ready
    }

    /**
     * Shows or hides the configuration points of interest ([ShowVisualizationOp], whose failure
     * hides them again); with [showPoi] the selected furniture's points are also shown in the 3D
     * scene, with [poiDisplayInfo] (by default the points alone, no toolbar), or cleared.
     */
    fun togglePoi(show: Boolean) = togglePoi(show, true, null)

    /** [togglePoi] with the scene's part ([showPoi]) and toolbar given. */
    fun togglePoi(show: Boolean, showPoi: Boolean, poiDisplayInfo: ToolbarConfig?) {
        dispatch(ShowVisualizationOp(this, show, showPoi, poiDisplayInfo ?: AppComponents.poiToolbarState().value))
    }

    fun setPoiOpened(opened: Boolean) {
        poiOpened = opened
    }

    fun setClosePoiOnExit(close: Boolean) {
        closePoiOnExit = close
    }

    fun setToolbarState(state: BannerState) {
        toolbarState = state
    }

    fun setAutoApplyMode(mode: AutoApplyMode) {
        autoApplyMode = mode
    }

    /** Turns the scene's multi-selection on or off with the multiselection button, and refreshes its panel. */
    fun setPanelVisible(presenter: ConfiguratorPresenter, visible: Boolean) {
        highlighted = visible
        val command = app.command.ToggleCommand(8)
        command.enabled = visible
        command.enqueue()
        SelectMultiselectOp(presenter)()
    }

    /** Keeps open only the panels given; the points of interest are shown when [showPoi]. */
    fun checkOpenPanels(showPoi: Boolean, animated: Boolean, vararg panels: ToolboxType) {
        isReady = showPoi
        openPanels.clear()
        openPanels.addAll(panels)
        if (toolbox != ToolboxType.NO_TOOLBOX && toolbox !in panels) openToolbox(ToolboxType.NO_TOOLBOX)
    }

    /** From now on a configuration event closes the toolbox (when its kind asks for it). */
    fun closeToolboxOnConfigurationEvent() {
        closeOnConfigurationEvent = true
    }

    /** Shows the configuration request: stores it and opens the configurator on it. */
    fun requestConfiguration(request: ToolboxRequest, animated: Boolean) {
        dispatch(ApplyConfigurationsOp(this, request, animated))
    }

    /**
     * Opens the configurator on a configurable target of [configuration] (a zone's shades or a
     * location's accessories), for all the configurations [ids] that share it.
     */
    fun updateInstance(
        configuration: Configuration,
        ids: List<Long>,
        current: Any?,
        type: Modifiable.ModifiableType,
        destination: ConfigurationTarget,
        animated: Boolean,
    ) {
        // The place's config point: its parent (-1 for the structure) and its targets' names.
        val location = (current as PartInstance).location()
        val point = ConfigPointInfo(configuration.instanceId(), if (type == Modifiable.ModifiableType.SHADES) ApplyMode.SHADE else ApplyMode.ADD,
            location.parentId, listOf(), ArrayList(location.targets.map { it.reference }), false)
        requestConfiguration(ToolboxRequest(destination, configuration.instanceId(), ids, destination.usesConfigPoint, point), animated)
    }

    fun isConfigurationSelected(configuration: Configuration?): Boolean {
        val request = currentRequest ?: return false
        return configuration != null && configuration.instanceId() in request.ids
    }

    /** [updateToolboxState] with its default (the banner not expanded), as the ops call it after each change. */
    fun updateToolboxStateDefault() = updateToolboxState(false)

    /**
     * Shows the state of the selection in the top bar (its title and price) and the recap banner
     * ([BannerRecapOp]); the banner's recap is left as it is while [expanded].
     */
    fun updateToolboxState(expanded: Boolean) {
        dispatch(BannerRecapOp(this, expanded))
    }

    /** The album follows the furniture selected in the presenter. */
    fun updateAlbumFurniture(presenter: ConfiguratorPresenter) {
        pointOfInformation = null
    }

    fun execute(op: (ConfiguratorPresenter) -> Any?): Any? = dispatch(op)

    fun executeAction(op: (ConfiguratorPresenter) -> Any?): Any? = dispatch(op)

    fun postAction(op: (ConfiguratorPresenter) -> Any?) = post(op)

    /** Closes the open toolbox. */
    fun close(animated: Boolean) {
        openToolbox(ToolboxType.NO_TOOLBOX)
    }

    /**
     * Shows [request] in the toolbox; null closes the toolbox (the screen's close button), the point
     * of information shown with it too.
     */
    fun setSelection(request: ToolboxRequest?) {
        previousRequest = currentRequest
        currentRequest = request
        if (request == null) {
            openToolbox(ToolboxType.NO_TOOLBOX)
            pointOfInformation = null
        }
    }

    /** The back key closes the open toolbox first; false when none is open. */
    fun handleBack(): Boolean {
        if (toolbox == ToolboxType.NO_TOOLBOX) {
            return false
        }
        close(true)
        return true
    }

    /** Shows the banner again with the current state (compact or not, as BANNER_COLLAPSE leaves it). */
    fun refresh() {
        updateToolboxState(compactMode)
    }

    companion object {
        /** [togglePoi] as the Java callers call it (bit 2 of [mask]: [showPoi] takes its default). */
        @JvmStatic
        fun `togglePoi$default`(presenter: ToolboxPresenter, show: Boolean, showPoi: Boolean, poiDisplayInfo: ToolbarConfig?, mask: Int, marker: Any?) {
            presenter.togglePoi(show, if (mask and 2 != 0) true else showPoi, poiDisplayInfo)
        }

        /** The toolboxes opened as panels beside the 3D view (see checkOpenPanels' callers). */
        @JvmField
        val panelToolboxes: Set<ToolboxType> = setOf(ToolboxType.CONFIGURATION, ToolboxType.CATALOG_REPLACE)
    }
}
