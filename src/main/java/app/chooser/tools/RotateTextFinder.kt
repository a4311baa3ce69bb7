/*
 * Finds the rotate control's TextView under the holder's root by id, repeating the lookup on each
 * call.
 */
package app.chooser.tools

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

internal class RotateTextFinder(
    private val holder: ChooserViewHolder,
) : () -> TextView {
    override fun invoke(): TextView =
        holder.root.findViewById(
            R.id.fragment_part_chooser_rotate_text,
        )
}
