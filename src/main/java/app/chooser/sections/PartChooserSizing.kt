/*
 * Sizes a part chooser item view to fill its parent's height with the fixed part_chooser_item_size
 * width, changing the view's existing layout params and returning the same view.
 */
package app.chooser.sections

import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.monsieurmeuble.R

object PartChooserSizing {
    fun applyItemSize(itemView: View): View {
        val size = itemView.resources.getDimensionPixelOffset(R.dimen.part_chooser_item_size)
        itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        itemView.layoutParams.width = size
        return itemView
    }
}
