/*
 * Stores a copy of the add request's displayed part as the working displayed part. It then starts
 * ConfiguratorModel.addPart with a DefaultPartsLoader built from the original, uncopied part.
 */
package app.configurator5

import app.configurator2.AddPartAction
import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.server.BasePart

class CopyDisplayedPartAction
    (
    private val partInstance: AddPartAction,
    private val presenter: ConfiguratorModel,
    private val parts: List<BasePart<*, *>>,
    private val exceptions: List<BasePart<*, *>>,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        // Throws NullPointerException when the request carries no part.
        val displayed = partInstance.part!!
        val part = displayed.copy()
        partInstance.working.storeDisplayedPart(part, true)
        val defaultLoader = DefaultPartsLoader(partInstance, displayed, exceptions)
        presenter.addPart(controller, partInstance, defaultLoader, parts)
    }
}
