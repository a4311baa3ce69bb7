/*
 * Prepares a configuration's shades before it is emitted. Unless skipShades is set, it stores
 * every shade that PartsUtils.missingShades reports against the request's shades as displayed. If
 * the request settings then ask to include shades, DefaultPartsLoader.fillShadesDefaults produces
 * the flow; otherwise the configuration is emitted once as is.
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.utils.parts.PartsUtils
import configuration.ConfigurationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class IncludeShadesFlow(
    private val skipShades: Boolean,
    private val request: ConfigurationRequest,
    private val builder: DefaultPartsLoader,
) {
    suspend operator fun invoke(configuration: Configuration): Flow<Configuration> = when {
        skipShades -> flowOf(configuration)
        else -> {
            val missingShades = PartsUtils.missingShades(configuration, request.shades)
            for (shade in missingShades) {
                configuration.storeDisplayedPart(shade, true)
            }
            if (request.settings.getIncludeShades()) {
                builder.fillShadesDefaults(request, configuration, null, null, null, false, 0)
            } else {
                flowOf(configuration)
            }
        }
    }
}
