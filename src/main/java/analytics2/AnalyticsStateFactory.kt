package analytics2

/**
 * Creates a new AnalyticsTracker on each call.
 */
internal object AnalyticsStateFactory : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return AnalyticsTracker()
    }
}
