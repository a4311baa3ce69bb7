package app.configurator3

import android.content.res.Resources
import app.ui5.ShareChannelResolver
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/**
 * Whether direct send without recap is available: not skipped, enabled in the
 * configuration, and a share channel is resolved.
 */
class DirectSendWithoutRecap(
    private val skipRecap: Boolean,
) : (Resources) -> Boolean {
    /**
     * The channel is resolved only when not skipped and enabled, with a forced reset, so each call
     * re-resolves it.
     */
    override fun invoke(res: Resources): Boolean = when {
        skipRecap || !ModelConfiguration.isDirectSendWithoutRecapEnabled -> false
        else -> (ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, false, null, null, 14, null) != null)
    }
}
