package app.configurator3

import android.content.res.Resources
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Whether multi-model is enabled in the version data and multi-selection in the configuration. */
object MultiSelectionEnabled : (Resources) -> Boolean {
    /**
     * Both flags must hold; with multi-model off in the version data, multi-selection is ignored.
     */
    override fun invoke(res: Resources): Boolean =
        getCurrentVersion(DataLayer).enableMultimeuble && ModelConfiguration.isMultiSelectionEnabled
}
