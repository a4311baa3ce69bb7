/*
 * Wraps a configuration job launch as a no-argument function that uses the runner, presenter and
 * export scope captured at construction.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal class ChecksLauncher(
    private val runner: ScriptExecutor,
    private val controller: ConfiguratorPresenter,
    private val filter: ExportScope,
) : () -> Unit {
    override fun invoke() {
        runner.launchConfigurationJob(
            controller = controller,
            filter = filter
        )
    }
}
