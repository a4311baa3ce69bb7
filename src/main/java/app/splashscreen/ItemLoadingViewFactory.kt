/*
 * Wraps the item loading layout, found inside the presenter's emptyContainer, in a new ViewFader
 * and fills its text view with the loading string. Inside run, findViewById resolves on
 * emptyContainer, while getString comes from the presenter. Each invocation builds a fresh fader.
 */
package app.splashscreen

import android.view.View
import android.widget.TextView
import app.ui3.ViewFader
import com.talrerel.osmose.android.monsieurmeuble.R

class ItemLoadingViewFactory(
    private val screen: SplashScreenPresenter
) : () -> ViewFader {
    override fun invoke(): ViewFader =
        screen
            .emptyContainer
            .run {
                val catalogAccessesLoadingMessage = screen.getString(
                    R.string.loading
                )
                ViewFader(
                    findViewById<View>(
                        R.id.item_loading_layout
                    )
                ).also {
                    it.view.findViewById<TextView>(
                        R.id.item_loading_text
                    ).text = catalogAccessesLoadingMessage
                }
            }
}
