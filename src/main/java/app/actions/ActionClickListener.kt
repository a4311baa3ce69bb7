package app.actions

import android.view.View
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.configurator4.ControllerCloseAction
import app.context.AppContext

/**
 * The configurator's tutorial and top-bar clicks: each kind sends its input to the current
 * presenter, which must be a ConfiguratorPresenter.
 * 9: the close button of the AR help shown while loading (the loading goes);
 * 10: the 3D view's close button (closes the configurator's view, as the title bar's default
 * close); 8: the shade chooser's header (the shades configuration); 11: its warnings button; 12, 15: the white page's take-photo button; 13: the "choose a
 * product" message; 14: the white page's finalize button; 16: the title of the top bar; 17, 18:
 * its price and price-details icon.
 */
class ActionClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 9) {
            AppContext.presenter<ConfiguratorPresenter>().toolboxController
                .dispatch(app.toolbox.RemoveLocationOp(app.configurator5.LoadingReason.LOADING_WITH_AR_HELP))
            return
        }
        if (kind == 10) {
            AppContext.presenter<ConfiguratorPresenter>().dispatch(ControllerCloseAction)
            return
        }
        val input = when (kind) {
            8 -> CartAction.CONFIGURE_SHADES
            11 -> CartAction.WARNINGS
            12, 15 -> CartAction.WHITEPAGE_TAKE_PHOTO
            13 -> CartAction.ADD_FURNITURE
            14 -> CartAction.WHITEPAGE_VALIDATE
            16 -> CartAction.PROJECT_TOP_LABEL
            17, 18 -> CartAction.PROJECT_TOP_PRICE
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
        AppContext.presenter<ConfiguratorPresenter>().handleInput(input)
    }
}
