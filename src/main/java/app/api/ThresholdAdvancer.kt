package app.api

import kotlin.jvm.internal.Ref

/**
 * Adds a weight to the running total and returns how many step thresholds it crosses,
 * moving the threshold forward by one step size for each crossing.
 */
internal class ThresholdAdvancer(
    private val accumulated: Ref.LongRef,
    private val threshold: Ref.DoubleRef,
) : Function1<Long, Int> {
    override fun invoke(bytes: Long): Int {
        accumulated.element += bytes
        // With no step size (no steps to hand out), no threshold is crossed.
        if (DownloadProgressEstimator.getBytesPerStep() <= 0.0) return 0
        var crossed = 0
        // Loops so one large weight can cross several thresholds at once, e.g. a weight of three
        // step sizes returns 3.
        while (threshold.element <= accumulated.element) {
            crossed += 1
            // With bytesPerStep at 0.0 the threshold never moves; a non-negative running total
            // would then loop without end, so such a call returns above.
            threshold.element += DownloadProgressEstimator.getBytesPerStep()
        }
        return crossed
    }
}
