/*
 * Looks up the recap price container in the host fragment's root view on every call.
 */
package app.visualization

import android.view.ViewGroup
import com.talrerel.osmose.android.monsieurmeuble.R

class RecapPriceContainerLookup(private val host: SectionFragment) : () -> ViewGroup {
    override fun invoke(): ViewGroup = host.root.findViewById(R.id.fragment_recap_price_container)
}
