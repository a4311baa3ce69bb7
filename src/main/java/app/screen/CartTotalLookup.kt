/*
 * Provides a lazy lookup of the cart total text view, which throws when the id is missing.
 */
package app.screen

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

val CartViewHolder.totalLookup: () -> TextView
    get() = {
        root.findViewById<TextView>(R.id.fragment_cart_total)!!
    }
