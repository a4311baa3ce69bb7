package net.garrobex.plugin

/** Block that does nothing with its receiver. */
internal object NoOpHandlerBlock : (Any) -> Unit {
    /**
     * Matches ChainedBlock's non-null second slot and ignores its argument.
     */
    override operator fun invoke(block: Any) {}
}
