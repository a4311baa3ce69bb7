package controllers

import app.configurator2.AddPartAction
import app.configurator4.ConfiguratorPresenter
import app.configurator5.ConfiguratorModel
import app.configurator5.CopyDisplayedPartAction
import com.talrerel.osmose.core.model.objects.server.BasePart

/**
 * Applies the part of the request through the configuration loader: the loader's
 * [CopyDisplayedPartAction] (the same action under the name the presenter imports) stores a copy of
 * the part in the working configuration and loads it with its default parts. [dependentParts] are
 * the parts loaded with it, [parts] those its defaults leave as they are.
 */
class ApplyPartAction(
    private val request: AddPartAction,
    private val loader: ConfiguratorModel,
    private val dependentParts: List<*>,
    private val parts: List<*>,
) : (ConfiguratorPresenter) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(presenter: ConfiguratorPresenter) {
        CopyDisplayedPartAction(request, loader, dependentParts as List<BasePart<*, *>>, parts as List<BasePart<*, *>>)(presenter)
    }
}
