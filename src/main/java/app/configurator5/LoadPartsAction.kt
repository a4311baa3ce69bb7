/*
 * Zero-argument action that forwards the captured instance id, part list and optional chooser item
 * to ConfiguratorModel.onPartDisplayed.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem

class LoadPartsAction
    (
    private val presenter: ConfiguratorModel,
    private val controllerState: ConfiguratorPresenter,
    private val instanceId: Long,
    private val parts: List<Any>,
    private val chooserItem: PartChooserItem?,
) : () -> Unit {
    override fun invoke() {
        presenter.onPartDisplayed(
            controllerState,
            instanceId,
            parts,
            chooserItem,
        )
    }
}
