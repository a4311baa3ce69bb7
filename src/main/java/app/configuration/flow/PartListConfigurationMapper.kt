/*
 * Fans out one asynchronous branch per entry of a part list on the given scope. Each branch gets a
 * shade map that also maps the target to the part when the target auto-applies everywhere. The
 * Deferred results come back in list order.
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class PartListConfigurationMapper(
    private val input: CoroutineScope,
    private val partList: List<BasePart<*, *>?>,
    private val configuration: Configuration,
    private val shadeMap: Map<BaseTarget, BasePart<*, *>>,
    private val target: BaseTarget,
    private val block: suspend (Configuration, Map<BaseTarget, BasePart<*, *>>) -> Any?,
) {
    suspend fun map(): List<Deferred<Any?>> {
        val results = ArrayList<Deferred<Any?>>(partList.size)
        for (shade in partList) {
            // Copying per entry keeps branches from seeing each other's parts. A null entry yields
            // an unchanged copy with the original shade map.
            val updatedConfiguration = configuration.copy()
            var updatedShadeMap = shadeMap
            shade?.let { part ->
                updatedConfiguration.storeDisplayedPart(part, true)
                if (target.autoApplyEverywhere()) {
                    updatedShadeMap = updatedShadeMap.toMutableMap().apply {
                        put(target, part)
                    }
                }
            }
            results.add(
                input.async {
                    block(updatedConfiguration, updatedShadeMap)
                }
            )
        }
        return results
    }
}
