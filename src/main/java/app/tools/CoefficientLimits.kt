package app.tools

import java.math.BigDecimal

/** Bounds of a catalog's price coefficient set in the settings. */
object CoefficientLimits {
    @JvmField val min: BigDecimal = BigDecimal("0.01")
    @JvmField val max: BigDecimal = BigDecimal("999.99")
}
