package app.toolbox

import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import java.io.Serializable

/**
 * Represents an edition request.
 */
class ToolboxRequest(
    val targetType: ConfigurationTarget,
    val instanceId: Long,
    val ids: List<Long>,
    var usesPois: Boolean,
    val configPoint: ConfigPointInfo? = null,
    val target: ConfigurableTarget? = null,
) : Serializable
