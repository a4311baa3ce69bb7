package app.tools

import java.math.BigDecimal

/**
 * Bounds of the motion filter settings (a one-euro filter for rotation and for translation):
 * minimum cutoff frequency, speed coefficient (beta) and derivative cutoff.
 */
object FilterLimits {
    @JvmField val rotationMinCutoffMin: BigDecimal = BigDecimal("0.001")
    @JvmField val rotationMinCutoffMax: BigDecimal = BigDecimal("100")
    @JvmField val rotationBetaMin: BigDecimal = BigDecimal.ZERO
    @JvmField val rotationBetaMax: BigDecimal = BigDecimal("10")
    @JvmField val rotationDerivativeCutoffMin: BigDecimal = BigDecimal("0.01")
    @JvmField val rotationDerivativeCutoffMax: BigDecimal = BigDecimal("100")
    @JvmField val translationMinCutoffMin: BigDecimal = BigDecimal("0.001")
    @JvmField val translationMinCutoffMax: BigDecimal = BigDecimal("100")
    @JvmField val translationBetaMin: BigDecimal = BigDecimal.ZERO
    @JvmField val translationBetaMax: BigDecimal = BigDecimal("10")
    @JvmField val translationDerivativeCutoffMin: BigDecimal = BigDecimal("0.01")
    @JvmField val translationDerivativeCutoffMax: BigDecimal = BigDecimal("100")
}
