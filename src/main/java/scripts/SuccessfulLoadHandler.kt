/*
 * Handles a successful configurator load: only while the executor is screenshotting does it log
 * and capture or check a screenshot.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal class SuccessfulLoadHandler(private val controller: ScriptExecutor) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(operation: ConfiguratorPresenter) {
        if (controller.isScreenshotting) {
            println("DesignerScripts : Successful load for${controller.describeCurrentItem()}")
            controller.captureOrCheckScreenshot(operation)
        }
    }
}
