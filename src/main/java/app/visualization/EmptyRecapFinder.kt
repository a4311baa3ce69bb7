/*
 * Looks up the recap's empty view in the section fragment's container; the result may be null.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class EmptyRecapFinder(private val viewHolder : SectionFragment) : () -> View? {
    override fun invoke(): View? {
        return viewHolder.containerView.findViewById(R.id.fragment_recap_empty)
    }
}
