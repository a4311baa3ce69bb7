/*
 * Finds the TalrerelTextView with id shade_category_chooser_first_text under the chooser's root
 * view. It returns null if no such view exists.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class ShadeCategoryFirstTextLookup(val chooser: MaterialChooserFragment) : (() -> TalrerelTextView?) {
    override fun invoke(): TalrerelTextView? = chooser.root.findViewById<TalrerelTextView>(R.id.shade_category_chooser_first_text)
}
