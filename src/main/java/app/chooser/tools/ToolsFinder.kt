/*
 * Finds the tools view under the holder's root by id, typed as TalrerelLinearLayout, repeating the
 * lookup on each call.
 */
package app.chooser.tools

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelLinearLayout

internal class ToolsFinder(
    private val holder: ChooserViewHolder,
) : () -> TalrerelLinearLayout {
    override fun invoke(): TalrerelLinearLayout =
        holder.root.findViewById(
            R.id.fragment_part_chooser_tools,
        )
}
