package app.api

import kotlin.jvm.internal.Ref

/** Returns all still-unassigned progress steps for the final API boundary. */
internal class RemainingStepsProvider(
    private val counter: Ref.IntRef,
) : Function0<Int> {
    /**
     * Steps not yet handed out: totalSteps minus the steps already counted.
     */
    override fun invoke(): Int = DownloadProgressEstimator.getTotalSteps() - counter.element
}
