package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

/**
 * Finds the second image in a Shade category chooser.
 */
class ShadeSecondImageLookup(
    private val holder: MaterialChooserFragment
) : () -> TalrerelImageView {
    /**
     * Throws if the layout lacks this id, because the return type is non-null.
     */
    override fun invoke(): TalrerelImageView = holder.root.findViewById(R.id.shade_category_chooser_second_image)
}
