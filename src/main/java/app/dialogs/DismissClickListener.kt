package app.dialogs

import android.view.View
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

/** Click handlers that dismiss a panel; kind 19, the part chooser's close button, closes the toolbox. */
class DismissClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            19 -> AppContext.presenter<ConfiguratorPresenter>().toolboxController.close(true)
        }
    }
}
