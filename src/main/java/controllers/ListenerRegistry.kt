package controllers

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import listeners.AccessoryListener
import listeners.CameraActionListener
import listeners.CameraModeListener
import listeners.ConfigurationListener
import listeners.DimensionListener
import listeners.DirectSendListener
import listeners.InputListener
import listeners.LoadListener
import listeners.ProjectListener
import listeners.RenderListener
import listeners.SelectionListener

/** The listeners of the configurator presenter, one list per kind. */
class ListenerRegistry {
    /** The screens that follow the toolbox (ToolboxListener): the configurator's main screens. */
    @JvmField val uiListeners = ArrayList<Any>()
    @JvmField val projectListeners = ArrayList<ProjectListener>()
    @JvmField val configurationListeners = ArrayList<ConfigurationListener>()
    @JvmField val directSendListeners = ArrayList<DirectSendListener>()
    @JvmField val loadListeners = ArrayList<LoadListener>()
    @JvmField val inputListeners = ArrayList<InputListener>()
    @JvmField val accessoryListeners = ArrayList<AccessoryListener>()
    @JvmField val selectionListeners = ArrayList<SelectionListener>()
    @JvmField val dimensionListeners = ArrayList<DimensionListener>()
    @JvmField val renderListeners = ArrayList<RenderListener>()
    @JvmField val cameraModeListeners = ArrayList<CameraModeListener>()
    @JvmField val cameraActionListeners = ArrayList<CameraActionListener>()

    /** The configurator screens registered (not their 3D views), which the toolbox's operations update. */
    val fragments: List<VisualizationMainFragment> get() = uiListeners.filterIsInstance<VisualizationMainFragment>()

    private fun all(): List<MutableList<*>> = listOf(
        uiListeners,
        projectListeners, configurationListeners, directSendListeners, loadListeners, inputListeners,
        accessoryListeners, selectionListeners, dimensionListeners, renderListeners, cameraModeListeners,
        cameraActionListeners,
    )

    /** Removes the listener from every list; null clears every list. */
    fun remove(listener: Any?) {
        for (list in all()) {
            if (listener == null) list.clear() else list.remove(listener)
        }
    }
}
