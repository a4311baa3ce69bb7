package app.dialogs

/** Loads the auto-validate flag from the caller's arguments. */
internal class AutoValidateLookup(
        private val owner: ProcessingDialogFragment
) : () -> Boolean {
    /**
     * A missing arguments bundle or missing key both give false.
     */
    override fun invoke(): Boolean =
            owner.arguments?.getBoolean("AutoValidateKey") ?: false
}
