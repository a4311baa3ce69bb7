/*
 * Holds the cart screen's views. On state restore it prepares the loading overlay, the hidden
 * price labels and the send button text. Each view resolves lazily through its root lookup on
 * first access, so a missing id fails only at that point.
 */
package app.screen

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui5.ActionLabel
import app.context.AppContext
import resources.senderLabel
import app.ui3.ConfiguratorMenu
import app.ui3.ViewFader
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class CartViewHolder(root: View) : ConfiguratorMenu(root) {
    val priceZone: View by lazy(priceZoneLookup)
    val total: TextView by lazy(totalLookup)
    val indicativePrice: TalrerelTextView by lazy(indicativePriceLookup)
    val sendButton: Button by lazy(sendButtonLookup)
    /**
     * Stays null until restoreState runs, which then wraps the item loading layout.
     */
    var loadingHolder: ViewFader? = null

    override fun restoreState(state: Bundle?) {
        val loadingText = resources.getString(R.string.loading)
        val loadingLayout = root.findViewById<View>(R.id.item_loading_layout)
        val fader = ViewFader(loadingLayout)
        (loadingLayout.findViewById<View>(R.id.item_loading_text) as TextView).text = loadingText
        loadingHolder = fader

        // Both price views start invisible, with only their label text set.
        total.visibility = View.INVISIBLE
        total.text = app.support.SupportHelpers.labelWithColon(resources.getString(R.string.total))
        indicativePrice.visibility = View.INVISIBLE
        indicativePrice.text = app.support.SupportHelpers.stringFromView(this, R.string.indicated_price)
        // The button label depends on the navigator's current form type.
        sendButton.text = context.senderLabel(
            AppContext.navigator().formType,
            ActionLabel.SEND,
        )
    }
}
