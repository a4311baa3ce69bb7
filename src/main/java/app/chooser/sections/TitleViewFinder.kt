/*
 * On each call, looks up the item_title text view inside the given item view, returning null when
 * absent.
 */
package app.chooser.sections

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class TitleViewFinder : Function0<TalrerelTextView?> {
    val itemView: View
    override fun invoke() = itemView.findViewById<TalrerelTextView>(R.id.item_title)
    constructor(itemView: View) {
        this.itemView = itemView
    }
}
