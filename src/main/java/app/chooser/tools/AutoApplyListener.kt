package app.chooser.tools

import android.widget.CompoundButton
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

/**
 * The "apply everywhere" switch: kind 0 sets the toolbox's auto-apply mode from the switch,
 * forced on when checked and forced off when not.
 */
internal class AutoApplyListener(private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        when (kind) {
            0 -> AppContext.presenter<ConfiguratorPresenter>().toolboxController.setAutoApplyMode(checked.toAutoApplyMode())
        }
    }
}
