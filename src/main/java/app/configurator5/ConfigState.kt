package app.configurator5

import app.configurator4.ConfiguratorPresenter
import app.presenter.BasePresenter
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import tracking.TrackingState2

/**
 * The configurator screen's view state: what the 3D view shows over the scene (AR guidance, white
 * page steps), recomputed from the presenter's store ([computeState]) and applied ([applyState]).
 * [refresh] does both, unless refreshing is off; a reload keeps the idle state until it ends.
 */
class ConfigState : BasePresenter(4) {
    @JvmField var refreshEnabled = true
    @JvmField var reloading = false
    @JvmField var viewState = ViewState.IDLE

    fun refresh() {
        if (refreshEnabled) dispatch(RefreshAction(this))
    }

    fun computeState(presenter: ConfiguratorPresenter): ViewState {
        val store = presenter.projectStateStore
        if (reloading) return ViewState.IDLE
        return when (store.mode3d) {
            // On the floor found, an empty project asks for a product (the help's text adds one).
            Mode3d.AR -> when (store.trackingState) {
                TrackingState2.TRACKING ->
                    if (store.configurationSelection.project.basicConfigurations().isEmpty()) ViewState.AR_TRACKING_NEEDS_CLICK
                    else ViewState.AR_TRACKING_WITH_FURNITURE
                TrackingState2.SEARCHING -> ViewState.AR_SEARCHING
                else -> ViewState.AR_INITIALIZING
            }
            Mode3d.WHITEPAGE_CAMERA -> ViewState.WHITE_PAGE_CAMERA
            Mode3d.WHITEPAGE_EDITOR ->
                if (viewState == ViewState.WHITE_PAGE_EDITION_STEP2) viewState else ViewState.WHITE_PAGE_EDITION_STEP1
            else -> ViewState.IDLE
        }
    }

    fun applyState(state: ViewState) {
        viewState = state
        reloading = false
        dispatch { it.toolboxController.refresh() }
        // Each configurator screen shows the state's help (its tutorial step, with the white page's buttons).
        dispatch { presenter -> presenter.listeners.fragments.forEach { it.runWhenReady(app.visualization.ArCoreAvailabilityAction(it)) } }
    }

    /** The tracking's plane mode (1 until tracking reports one). */
    @JvmField var planeMode: Short = 1

    /** Takes the tracking's plane mode, then refreshes the view state unless [silent]. */
    fun updateState(mode: Short, silent: Boolean = false) {
        planeMode = mode
        if (!silent) refresh()
    }

    /** With the camera in use the AR guidance follows the tracking state; otherwise nothing changes. */
    fun applyArState(presenter: ConfiguratorPresenter, useCamera: Boolean) {
        if (useCamera && presenter.projectStateStore.mode3d.useCamera()) applyState(computeState(presenter))
    }
}
