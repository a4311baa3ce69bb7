/*
 * Finds the tools container under the holder's root by id, typed as TalrerelFrameLayout, repeating
 * the lookup on each call.
 */
package app.chooser.tools

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelFrameLayout

internal class ToolsContainerFinder(
    private val holder: ChooserViewHolder,
) : () -> TalrerelFrameLayout {
    override fun invoke(): TalrerelFrameLayout =
        holder.root.findViewById(
            R.id.fragment_part_chooser_tools_container,
        )
}
