package app.dialogs

/** Loads the auto-start flag from the calling dialog's arguments. */
internal class AutoStartLookup(
        private val owner: ProcessingDialogFragment
) : () -> Boolean {
    /**
     * A missing arguments bundle or missing key both give false.
     */
    override fun invoke(): Boolean =
            owner.arguments?.getBoolean("AutoStartKey") ?: false
}
