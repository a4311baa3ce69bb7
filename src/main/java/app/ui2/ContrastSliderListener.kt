/*
 * Slider callback for contrast. It stores the value as a float under CONTRAST_VALUE, refreshes the
 * slider's row when the settings view exists, and reapplies contrast through the configurator
 * presenter only once the base presenter has started.
 */
package app.ui2

import app.constraint.ConstraintNode
import app.configurator4.ConfiguratorPresenter
import app.settings.AppPreferences
import app.ui.settings.SliderItem
import app.context.AppContext

class ContrastSliderListener(
    val owner: SettingsControllerImpl
) : (SliderItem, Double) -> Unit {

    override operator fun invoke(
        slider: SliderItem,
        value: Double
    ): Unit {
        AppPreferences.setFloat(
            owner.activity!!,
            "CONTRAST_VALUE",
            value.toFloat()
        )
        owner.view?.refreshItem(slider)
        // Before the presenter starts, only the preference changes; the new contrast takes effect
        // whenever contrast is next applied.
        if (AppContext.presenter<app.presenter.BasePresenter>().isStarted) {
            AppContext.presenter<ConfiguratorPresenter>().applyContrast()
        }
    }
}
