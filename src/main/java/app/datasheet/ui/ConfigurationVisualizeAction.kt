package app.datasheet.ui

import android.view.View
import app.ui2.CatalogParametricController
import com.talrerel.osmose.core.model.objects.runtime.Configuration

/** The datasheet's 3D button: shows the configured furniture in the 3D view. */
class ConfigurationVisualizeAction(
    private val controller: CatalogParametricController,
    private val configuration: Configuration,
) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.visualize(configuration.furniture(), true)
    }
}
