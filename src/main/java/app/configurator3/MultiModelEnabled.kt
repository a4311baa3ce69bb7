package app.configurator3

import android.content.res.Resources
import app.config.getCurrentVersion
import app.datalayer.factory.DataLayer

/** Whether the multi-model feature is enabled in the version data. */
object MultiModelEnabled : (Resources) -> Boolean {
    /**
     * The resources argument is unused; the answer depends only on the version data.
     */
    override fun invoke(res: Resources): Boolean =
        getCurrentVersion(DataLayer).enableMultimeuble
}
