/*
 * Computes the default parts that come with a newly loaded accessory or shade. It delegates to
 * PartsUtils with the request's original configuration and a rule set from
 * PartRules.forNewConfiguration, and rejects every other part type.
 */
package app.configurator5

import app.configurator2.AddPartAction
import app.parts.PartRules
import app.parts.forNewConfiguration
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.utils.parts.PartsUtils

class DefaultPartsLoader
    (
    private val partInstance: AddPartAction,
    private val part: BasePart<*, *>,
    private val exceptions: List<BasePart<*, *>>,
) : () -> List<BasePart<*, *>> {
    override fun invoke(): List<BasePart<*, *>> {
        // The result is discarded, and each branch below calls forNewConfiguration again for the
        // rules it passes.
        PartRules.forNewConfiguration()
        val configuration = partInstance.original
        val autoApplyMode = partInstance.autoApplyMode
        // Accessories pass the exception list and the approximative matching flag, while shades
        // ignore exceptions and pass the request's auto-apply mode.
        if (part is Accessory) {
            return PartsUtils.defaultPartsOnAccessoryLoad(
                configuration,
                PartRules.forNewConfiguration(),
                part as Accessory,
                null,
                exceptions,
                false,
                ModelConfiguration.isApproximativeAccessoryMatchingEnabled,
            )
        } else if (part is Shade) {
            return PartsUtils.defaultPartsOnShadeLoad(
                configuration,
                PartRules.forNewConfiguration(),
                part as Shade,
                null,
                false,
                autoApplyMode,
            )
        }
        // Reached only for parts that are neither Accessory nor Shade, so the caller gets an
        // IllegalArgumentException naming the part type.
        val msg = "Unsupported part type for default item loading : ${part.partType()}"
        throw IllegalArgumentException(msg)
    }
}
