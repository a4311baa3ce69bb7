/*
 * Returns the opacity switch found by id under the holder's root; findViewById takes SwitchCompat
 * from the return type.
 */
package app.chooser.tools

import androidx.appcompat.widget.SwitchCompat
import com.talrerel.osmose.android.monsieurmeuble.R

internal class OpacitySwitchFinder(
    private val holder: ChooserViewHolder,
) : () -> SwitchCompat {
    override fun invoke(): SwitchCompat =
        holder.root.findViewById(
            R.id.fragment_part_chooser_opacity,
        )
}
