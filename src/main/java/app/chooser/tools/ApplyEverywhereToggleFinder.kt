/*
 * Looks up the sheet's apply-everywhere switch in its root view each time it is invoked, without
 * caching it.
 */
package app.chooser.tools

import androidx.appcompat.widget.SwitchCompat
import com.talrerel.osmose.android.monsieurmeuble.R

class ApplyEverywhereToggleFinder(private val sheet: ChooserViewHolder) :
    () -> SwitchCompat {
    override fun invoke(): SwitchCompat = sheet.root
        .findViewById(R.id.fragment_part_chooser_apply_everywhere_toggle)
}
