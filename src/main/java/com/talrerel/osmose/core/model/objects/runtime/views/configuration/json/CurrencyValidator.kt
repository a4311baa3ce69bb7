package com.talrerel.osmose.core.model.objects.runtime.views.configuration.json

import com.talrerel.osmose.core.model.objects.runtime.Configuration

/**
 * Checks that the configurations of one summary share a currency: the first one sets it; with
 * [strict], another currency afterwards throws.
 */
internal class CurrencyValidator(private val strict: Boolean) {
    private var currency: String? = null

    /** The currency of the configuration's catalog. */
    fun validateCurrency(configuration: Configuration): String {
        val current = configuration.requireCatalog().currency()
        val first = currency
        if (first == null) {
            currency = current
        } else if (strict && first != current) {
            throw IllegalArgumentException("Configurations of one summary use $first and $current")
        }
        return current
    }
}
