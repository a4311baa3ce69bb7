package analytics2

/**
 * Creates a new PartActionFiller (the part tracker) on each call.
 */
internal object ProjectStateFactory : () -> PartActionFiller {
    override fun invoke(): PartActionFiller {
        return PartActionFiller()
    }
}
