package app.chooser

import app.loading.PartChooserItemState
import com.talrerel.osmose.core.model.objects.server.Accessory

/**
 * A chooser screen registered with the configurator presenter: told of the part loading progress
 * and of accessory selection changes.
 */
interface ChooserHost {
    fun onProgressChanged(newProgress: PartChooserItemState)

    fun onAccessoryClicked(accessory: Accessory) {}

    fun onAccessoryTargetSelected(targetId: Long, accessory: Accessory) {}

    fun onAccessoryRemoved(accessory: Accessory) {}

    /** Reloads the items so that the shown selection follows the configuration. */
    fun refreshSelectionState() {}
}
