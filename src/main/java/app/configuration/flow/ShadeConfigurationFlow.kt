/*
 * Adapts DefaultPartsLoader.loadAccessoryDefaults to the suspend (Configuration, Long) -> Flow
 * callback shape taken by ConfigurationPageFlow and DisplayedPartsCollector. It binds the request,
 * the two target-to-part maps and the part set at construction, and always passes true for the
 * flag argument.
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.BasePart
import configuration.ConfigurationRequest
import kotlinx.coroutines.flow.Flow

class ShadeConfigurationFlow(
    private val builder: DefaultPartsLoader,
    private val request: ConfigurationRequest,
    private val map: Map<BaseTarget, BasePart<*, *>>,
    private val set: Set<BasePart<*, *>>,
    private val map2: Map<BaseTarget, BasePart<*, *>>,
) {
    suspend operator fun invoke(configuration: Configuration, counter: Long): Flow<Configuration> {
        return builder.loadAccessoryDefaults(
            request,
            configuration,
            map,
            set,
            map2,
            true,
            counter,
        )
    }
}
