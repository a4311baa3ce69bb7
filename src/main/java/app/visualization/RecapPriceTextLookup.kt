/*
 * Finds the recap price text inside the host's button container, whose lazy value is forced and
 * cast to View on each call.
 */
package app.visualization

import android.view.View
import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class RecapPriceTextLookup(private val host: SectionFragment) : () -> TextView {
    override fun invoke(): TextView = (host.buttonContainer.value as View).findViewById(R.id.item_recap_price)
}
