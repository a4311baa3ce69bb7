/*
 * Creates the home slider's popup arrows, tagged HomeFragmentSliderArrows, over the given view
 * with the holder's next and previous icon ids.
 */
package app.home

import android.view.View
import app.image.PopupArrows

internal class SliderArrowsFactory(
    private val view: View,
    private val holder: HomeViewHolder
) : () -> PopupArrows {
    override fun invoke(): PopupArrows =
        PopupArrows(
            "HomeFragmentSliderArrows",
            view,
            holder.nextIconId,
            holder.previousIconId
        )
}
