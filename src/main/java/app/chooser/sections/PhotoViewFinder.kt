/*
 * On each call, looks up the item_photo image view inside the given item view and returns null
 * when the view has none.
 */
package app.chooser.sections

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

class PhotoViewFinder : Function0<TalrerelImageView?> {
    val itemView: View
    override fun invoke() = itemView.findViewById<TalrerelImageView>(R.id.item_photo)
    constructor(itemView: View) {
        this.itemView = itemView
    }
}
