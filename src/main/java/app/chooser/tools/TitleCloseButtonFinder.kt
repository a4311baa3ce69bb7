/*
 * Finds the title close button inside the sheet's apply-everywhere view rather than its root,
 * repeating the lookup on every call.
 */
package app.chooser.tools

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageButton

internal class TitleCloseButtonFinder(private val sheet: ChooserViewHolder) :
    () -> TalrerelImageButton {
    override fun invoke(): TalrerelImageButton = sheet.applyEverywhereView.findViewById(
        R.id.fragment_configurator_title_close_button
    )
}
