package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

/**
 * Finds the second count TextView in a Shade category chooser.
 */
class ShadeSecondCountLookup(
    private val holder: MaterialChooserFragment
) : () -> TalrerelTextView {
    /**
     * Throws if the layout lacks this id, because the return type is non-null.
     */
    override fun invoke(): TalrerelTextView = holder.root.findViewById(R.id.shade_category_chooser_second_count)
}
