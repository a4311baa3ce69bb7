/*
 * Reports datasheet button visibility straight from the global model configuration flag, read
 * afresh on each invocation.
 */
package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Visibility of the datasheet button. */
object DatasheetEnabled : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean {
        return ModelConfiguration.isConfiguratorDatasheetEnabled
    }
}
