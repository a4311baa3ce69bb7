/*
 * Finds the title search button under the holder's applyEverywhereView, not its root, typed as
 * TalrerelImageButton, on each call.
 */
package app.chooser.tools

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageButton

internal class SearchButtonFinder(
    private val holder: ChooserViewHolder,
) : () -> TalrerelImageButton {
    override fun invoke(): TalrerelImageButton =
        holder.applyEverywhereView.findViewById(
            R.id.fragment_configurator_title_search_button,
        )
}
