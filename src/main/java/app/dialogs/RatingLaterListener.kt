package app.dialogs

import android.view.View
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

/**
 * The rating prompt's later button: postpones the question of [stage] (0 whether the app is
 * liked, 1 a store rating, 2 what went wrong).
 */
internal class RatingLaterListener(private val stage: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        AppContext.presenter<ConfiguratorPresenter>().handleInput(
            when (stage) {
                0 -> CartAction.RATING_TEST_LATER
                1 -> CartAction.RATING_ACTION_LATER
                else -> CartAction.RATING_UNHAPPY_LATER
            }
        )
    }
}
