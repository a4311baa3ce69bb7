/*
 * Finds the main content ViewGroup under the holder's root by id, repeating the lookup on every
 * call.
 */
package app.chooser.tools

import android.view.ViewGroup
import com.talrerel.osmose.android.monsieurmeuble.R

internal class MainContentFinder(
    private val holder: ChooserViewHolder,
) : () -> ViewGroup {
    override fun invoke(): ViewGroup =
        holder.root.findViewById(
            R.id.fragment_part_chooser_main_content,
        )
}
