/*
 * Clears the screenshot output. It sends SCREENSHOTATOR_CLEAR_OUTPUT to the ConfiguratorPresenter
 * from AppContext and shows a short toast built from the holder given to the constructor. It then
 * passes FileActionsEnabler to the fragment's runWhenStarted.
 */
package app.screen

import android.widget.Toast
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ScreenshotatorClearAction(
    private val holder: ScreenshotatorViewHolder,
    private val fragment: ScreenshotatorFragment
) : (ScreenshotatorViewHolder) -> Unit {

    override fun invoke(viewHolder: ScreenshotatorViewHolder) {
        (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
            CartAction.SCREENSHOTATOR_CLEAR_OUTPUT
        )
        // The toast comes only after the clear input has been sent to the presenter.
        Toast.makeText(
            holder.context,
            app.support.SupportHelpers.stringFromView(holder, R.string.tools_output_cleared),
            Toast.LENGTH_SHORT
        ).show()
        fragment.runWhenStarted(FileActionsEnabler)
    }
}
