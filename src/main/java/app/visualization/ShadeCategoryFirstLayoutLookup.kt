/*
 * Finds the view with id shade_category_chooser_first_layout under the chooser's root. It returns
 * null if the view is absent.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class ShadeCategoryFirstLayoutLookup(val chooser: MaterialChooserFragment) : (() -> View?) {
    override fun invoke(): View? = chooser.root.findViewById<View>(R.id.shade_category_chooser_first_layout)
}
