package app.chooser.content

import app.chooser.sections.PartChooserAdapter
import app.configurator.CatalogViewMode
import app.ui2.ChooserController
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

/**
 * Creates the chooser's part adapter over the configuration its controller edits; none while the
 * chooser has no controller or the controller no configuration.
 */
class ItemsAdapterLoader(
    private val chooser: Chooser_Base,
) : () -> PartChooserAdapter? {
    override fun invoke(): PartChooserAdapter? {
        val controller = chooser.chooserController ?: return null
        val configuration = controller.chooserData.configuration ?: return null
        // Only accessories can be removed from their chooser.
        return PartChooserAdapter(chooser, configuration, chooser.controllerInstanceKey == CatalogViewMode.CHOOSER_ACCESSORIES)
            // The controller whose section a tapped part is applied to.
            .also { it.choosers.add(controller) }
    }
}
