package analytics2

/**
 * Creates a new ProjectEventBuilder on each call.
 */
internal object ProjectStateFactory : () -> ProjectEventBuilder {
    override fun invoke(): ProjectEventBuilder {
        return ProjectEventBuilder()
    }
}
