/*
 * Finds the TalrerelImageView with id shade_category_chooser_first_image under the chooser's root
 * view. It returns null if no such view exists.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

class ShadeCategoryFirstImageLookup(val chooser: MaterialChooserFragment) : (() -> TalrerelImageView?) {
    override fun invoke(): TalrerelImageView? = chooser.root.findViewById<TalrerelImageView>(R.id.shade_category_chooser_first_image)
}
