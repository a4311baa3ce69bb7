/*
 * Range checks for decimal parametric values, and storage of those values in the settings'
 * per-dimension map.
 */
package app.catalog.ui

import app.catalog.ParametricDimension
import app.catalog.ParametricSettings
import java.math.BigDecimal

internal object PriceValidator {
    fun storeDecimal(
        settings: ParametricSettings,
        dimension: ParametricDimension,
        field: DecimalRangeField,
        decimal: BigDecimal?,
    ): BigDecimal? {
        var value = decimal
        // An explicit decimal is stored as given. Only a value read from the field is
        // range-checked, and an unreadable or out-of-range value becomes null, which removes the
        // entry.
        if (value == null) {
            value = field.editText.getNumber(true)
            if (value == null || value < field.minValue || value > field.maxValue) {
                value = null
            }
        }
        val dimensions = settings.bigDecimals
        if (value != null) {
            dimensions[dimension] = value
        } else {
            dimensions.remove(dimension)
        }
        return value
    }

    fun isInRange(field: DecimalRangeField, decimal: BigDecimal?): Boolean =
        decimal != null && decimal >= field.minValue && decimal <= field.maxValue
}
