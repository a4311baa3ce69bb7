/*
 * Sets the cart's send button enabled state from the given flag and the share resolver's preferred
 * channel.
 */
package app.screen

import android.widget.Button
import app.ui5.ShareChannelResolver

class SetButtonEnabledAction(
    private val enabled: Boolean,
) : (CartViewHolder) -> Unit {
    override fun invoke(viewHolder: CartViewHolder) {
        // A null preferred channel always leaves the button disabled.
        viewHolder.sendButton.isEnabled =
            !enabled && ShareChannelResolver.instance.preferredChannel(false) != null
    }
}
