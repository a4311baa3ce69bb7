package app.configurator4

/**
 * Runs a StateRunnable for the presenter on the xf.i_2.a scheduler.
 */
internal class SequenceCollector(private val context: ConfiguratorPresenter) : () -> Any {
    override fun invoke(): Any {
        return if_.f_2(
            StateRunnable(
                context,
                0
            ),
            0
        )
            .h(xf.i_2.a)
            .d()
    }
}
