/*
 * Advances a recursive walk over several part lists by one step. It passes the configuration,
 * counter, shade map, shades flag and callback unchanged to DefaultPartsLoader.resolvePartsFor for
 * the next index.
 */
package app.configuration.flow

import app.util2.Pair2
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.BasePart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ConfigurationPageFlow(
    private val index: Int,
    private val partLists: List<Pair2<*, List<BasePart<*, *>?>>>,
    private val builder: DefaultPartsLoader,
    private val counter: Long,
    private val includeShades: Boolean,
    private val block: (suspend (Configuration, Long) -> Flow<Configuration>)?,
) {
    suspend operator fun invoke(
        configuration: Configuration,
        shadeMap: Map<BaseTarget, BasePart<*, *>>,
    ): Flow<Configuration> {
        // With three lists, index 1 moves on to list 2, while index 2 ends the walk.
        return if (partLists.size > index + 1) {
            builder.resolvePartsFor(
                configuration,
                counter,
                partLists,
                shadeMap,
                includeShades,
                index + 1,
                block,
            )
        } else {
            // Past the last list, the callback receives counter + 1; with no callback the flow
            // completes without emitting anything.
            block?.invoke(configuration, counter + 1) ?: emptyFlow()
        }
    }
}
