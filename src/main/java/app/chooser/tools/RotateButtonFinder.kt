/*
 * Finds the rotate button under the holder's root by its id, on each call.
 */
package app.chooser.tools

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class RotateButtonFinder(
    private val holder: ChooserViewHolder,
) : () -> View {
    override fun invoke(): View =
        holder.root.findViewById(
            R.id.fragment_part_chooser_rotate,
        )
}
