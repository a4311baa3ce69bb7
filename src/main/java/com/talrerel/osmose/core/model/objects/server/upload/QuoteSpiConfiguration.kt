/*
 * Serializes one furniture configuration into a "products" entry of a quote, with quantity fixed
 * at 1. toSimpleMaps returns a single ordered map with reference, name, optional first photo URL,
 * and base and total prices split from their ecotax. It also holds lists of accessories and
 * shades. A part is kept only if its parent target is overridable or its price is above zero, and
 * getPartMap converts each kept part with the same price and ecotax split.
 */
package com.talrerel.osmose.core.model.objects.server.upload

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.Photo
import java.math.BigDecimal

class QuoteSpiConfiguration(configuration: Configuration) : ConfigurationQuote(configuration, 1L) {
    override fun attributeName(): String = "products"

    override fun toSimpleMaps(): List<Map<String, Any>> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["reference"] = configuration.reference()
        map["name"] = configuration.name()
        map["quantity"] = quantity
        val photo: Photo? = configuration.furniture().photos().firstOrNull()
        // The key is left out when there is no photo or no URL, because map values cannot be null.
        photo?.url()?.let { map["photo_url"] = it }
        val furniture = configuration.furniture()

        val furnitureEcotax = furniture.ecotax()
        // With a furniture price of 100 and ecotax of 5, base_price is 95 and base_ecotax is 5.
        map["base_price"] = priceWithoutEcotax(furniture.price(), furnitureEcotax)
        map["base_ecotax"] = furnitureEcotax

        val configurationEcotax = configuration.ecotax()
        map["total_price"] = priceWithoutEcotax(configuration.price(), configurationEcotax)
        map["total_ecotax"] = configurationEcotax

        // Only the map values are used; the keys are dropped, and filtered-out parts never reach
        // getPartMap.
        val accessories: List<Any?> = configuration
            .accessories()
            .values
            .filter { shouldDisplayPart(it) }
            .map { getPartMap(it) }
        map["accessories"] = accessories

        val shades: List<Any?> = configuration
            .shades()
            .values
            .filter { shouldDisplayPart(it) }
            .map { getPartMap(it) }
        map["shades"] = shades
        return listOf(map)
    }

    companion object {
        private fun getPartMap(part: BasePart<*, *>): Map<String, Any> {
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["reference"] = part.reference()
            map["name"] = part.name()
            part.photo()?.let {
                val photoUrl = it.url()
                if (photoUrl != null) {
                    map["photo_url"] = photoUrl
                }
            }

            val basePartEcotax = part.ecotax()
            map["price"] = priceWithoutEcotax(part.price(), basePartEcotax)
            map["ecotax"] = basePartEcotax

            val parentTarget: BaseTarget? = part.parentTarget()
            // A part without a parent target sends an empty string rather than omitting the key.
            map["target"] = parentTarget?.name() ?: ""
            return map
        }

        /**
         * Price minus its ecotax, never below zero, so that price and ecotax
         * can be sent separately
         */
        private fun priceWithoutEcotax(price: BigDecimal, ecotax: BigDecimal): BigDecimal {
            var result = price.subtract(ecotax)
            // With a price of 2 and ecotax of 5, the difference is -3 and is clamped to 0, while
            // the ecotax is still sent as 5.
            if (result < BigDecimal.ZERO) {
                result = BigDecimal.ZERO
            }
            return result
        }

        /**
         * An overridable target keeps the part even at zero price. With no target, or a
         * non-overridable one, the price must be positive, so a free part under a fixed target is
         * dropped.
         */
        private fun shouldDisplayPart(basePart: BasePart<*, *>): Boolean =
            basePart.parentTarget<BaseTarget>()
                ?.takeIf { it.overridable() }
                ?.let { true }
                ?: (basePart.price() > BigDecimal.ZERO)
    }
}
