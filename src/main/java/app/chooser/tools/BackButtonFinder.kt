/*
 * Returns the sheet's back button, found by id in the root view on every call.
 */
package app.chooser.tools

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class BackButtonFinder(private val sheet: ChooserViewHolder) : () -> View {
    override fun invoke(): View = sheet.root.findViewById(R.id.fragment_part_chooser_back)
}
