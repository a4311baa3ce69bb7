package scripts

import app.cart.CartAction

/**
 * The screenshot-generator inputs handled by the script controller, and the case each one takes:
 * 1 to 3 run, share or stop scripts, 4 to 28 run one script action on one scope.
 */
object ScriptMappings {
    private val order = listOf(
        CartAction.SCREENSHOTATOR_CLEAR_OUTPUT,
        CartAction.SCREENSHOTATOR_SHARE_OUTPUT,
        CartAction.SCREENSHOTATOR_DOWNLOAD_OUTPUT,
        CartAction.SCREENSHOTATOR_REPORT_DIMENSION_CHECKER_ALL,
        CartAction.SCREENSHOTATOR_REPORT_NO_CONFIGURATION_ALL,
        CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_ALL,
        CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_ALL_DETAILED,
        CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_CURRENT,
        CartAction.SCREENSHOTATOR_REPORT_POSSIBILITIES_CURRENT_DETAILED,
        CartAction.SCREENSHOTATOR_EXPORT_MODELS_CURRENT,
        CartAction.SCREENSHOTATOR_EXPORT_MODELS_1_LEVEL_CURRENT,
        CartAction.SCREENSHOTATOR_EXPORT_MODELS_ALL,
        CartAction.SCREENSHOTATOR_EXPORT_MODELS_1_LEVEL_ALL,
        CartAction.SCREENSHOTATOR_EXPORT_JSON_CURRENT,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_LEVEL_1_ALL,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_LEVEL_1_CURRENT,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_ALL,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_CURRENT,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_POSSIBILITIES_ALL,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_POSSIBILITIES_CURRENT,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_FURNITURES_ALL,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_FURNITURE_CURRENT,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_THEMES_CURRENT,
        CartAction.SCREENSHOTATOR_SCREENSHOTS_THEMES_ALL,
        CartAction.SCREENSHOTATOR_EXPORT_ACCESSORIES_ALL,
        CartAction.SCREENSHOTATOR_EXPORT_MODELS_POSSIBILITIES_ALL,
        CartAction.SCREENSHOTATOR_EXPORT_MODELS_POSSIBILITIES_CURRENT,
        CartAction.SCREENSHOTATOR_EXPORT_ACCESSORIES_CURRENT,
    )

    /** The script inputs. */
    @JvmField
    val inputs: Set<CartAction> = order.toSet()

    /** By input ordinal, the case of the input (0 for an input that is not a script input). */
    @JvmField
    val input: IntArray = IntArray(CartAction.values().size).also { cases ->
        order.forEachIndexed { index, action -> cases[action.ordinal] = index + 1 }
    }
}
