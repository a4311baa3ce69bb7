/*
 * Emits accessory parts for the modular locations that the module manager reports on the left and
 * right. The pair for each location found is unpacked and passed, with the receiving collector, to
 * DefaultPartsLoader.emitAccessoryParts. When neither side reports success, the unchanged
 * configuration is emitted once instead.
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.enums.assembly.LocationOrientation
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager
import configuration.ConfigurationRequest
import kotlinx.coroutines.flow.FlowCollector

class ModularLocationEmitter(
    private val manager: ModuleManager,
    private val configuration: Configuration,
    private val builder: DefaultPartsLoader,
    private val request: ConfigurationRequest,
) {
    suspend fun FlowCollector<Configuration>.emitModular() {
        var emitted = false
        manager.modularLocationForOrientation(LocationOrientation.LEFT)?.let {
            // Both pair components must be non-null here, because !! throws otherwise.
            emitted = builder.emitAccessoryParts(request, this, configuration, it.first!!, it.second!!)
        }
        // A right-side result is combined with the left one, so the fallback below runs only when
        // neither side emitted parts.
        manager.modularLocationForOrientation(LocationOrientation.RIGHT)?.let {
            emitted = builder.emitAccessoryParts(request, this, configuration, it.first!!, it.second!!) || emitted
        }
        if (!emitted) {
            emit(configuration)
        }
    }
}
