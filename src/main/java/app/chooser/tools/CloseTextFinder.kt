/*
 * Looks up the chooser's close text view under the holder's root by id, on each call.
 */
package app.chooser.tools

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CloseTextFinder(
    private val holder: ChooserViewHolder,
) : () -> View {
    override fun invoke(): View =
        holder.root.findViewById(
            R.id.fragment_part_chooser_close_text,
        )
}
