/*
 * Sends the configurator presenter the report-all-possibilities input, picking the detailed
 * variant when the holder's detailed-report switch is checked.
 */
package app.screen

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

class ReportAllPossibilitiesAction :
    (ScreenshotatorViewHolder) -> Unit {
    /**
     * The switch is read at click time, so toggling it changes the next report without rebuilding
     * this action.
     */
    override fun invoke(holder: ScreenshotatorViewHolder) {
        (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
            if (holder.reportDetailedSwitch.value.isChecked)
                CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_ALL_DETAILED
            else
                CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_ALL,
        )
    }
}
