/*
 * Provides a lazy lookup of the cart's clickable price zone, which throws when it is absent.
 */
package app.screen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

val CartViewHolder.priceZoneLookup: () -> View
    get() = {
        root.findViewById<View>(R.id.fragment_cart_clickable_price_zone)!!
    }
