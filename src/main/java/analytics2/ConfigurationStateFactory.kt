package analytics2

/**
 * Creates a new AnalyticsFacade (the user action tracker) on each call.
 */
internal object ConfigurationStateFactory : () -> AnalyticsFacade {
    override fun invoke(): AnalyticsFacade {
        return AnalyticsFacade()
    }
}
