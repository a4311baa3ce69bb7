/*
 * Provides a lazy lookup of the cart send button, which throws when the id is missing.
 */
package app.screen

import android.widget.Button
import com.talrerel.osmose.android.monsieurmeuble.R

val CartViewHolder.sendButtonLookup: () -> Button
    get() = {
        root.findViewById<Button>(R.id.fragment_cart_button_send)!!
    }
