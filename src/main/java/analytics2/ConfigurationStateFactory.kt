package analytics2

/**
 * Creates a new ConfigurationTracker on each call.
 */
internal object ConfigurationStateFactory : () -> ConfigurationTracker {
    override fun invoke(): ConfigurationTracker {
        return ConfigurationTracker()
    }
}
