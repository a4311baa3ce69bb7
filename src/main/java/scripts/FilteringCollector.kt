/*
 * Collector decorators that sit between a flow and its downstream collector and forward only the
 * values that pass a check. Configurations must pass the runner's missing-files check, and
 * furnitures must have an internal reference that is not in the exclusions. A value that fails is
 * dropped silently, and the next one is checked on its own.
 */
package scripts

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.Furniture
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(
    private val collector: FlowCollector<Configuration>,
    private val context: ScriptExecutor,
) : FlowCollector<Configuration> {
    override suspend fun emit(value: Configuration) {
        if (context.checkMissingFiles(value)) {
            collector.emit(value)
        }
    }
}

// Ne laisse passer que les meubles dont la reference interne n'est pas exclue
internal class FurnitureFilteringCollector(
    private val collector: FlowCollector<Furniture>,
    private val exclusions: FurnitureExclusions,
) : FlowCollector<Furniture> {
    override suspend fun emit(value: Furniture) {
        if (!exclusions.excludedReferences.contains(value.internalReference())) {
            collector.emit(value)
        }
    }
}
