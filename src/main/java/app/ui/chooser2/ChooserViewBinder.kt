/*
 * Sets up the chooser's static views: the empty text, the list sizing, the loading background and
 * the container margins.
 */
package app.ui.chooser2

import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui2.ChooserController
import app.ui5.AndroidViewUtils
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ChooserViewBinder(
    private val chooser: Chooser_Base
) : Function1<ChooserItemViewHolder, Unit> {
    override fun invoke(holder: ChooserItemViewHolder) {
        holder.emptyView.text = chooser.loadingMessage

        // A wrap-content width lets the list size follow its items, which is why fixed size is
        // turned off. The cast needs FrameLayout params or it throws ClassCastException.
        if (holder.resources.getBoolean(R.bool.center_part_choosers)) {
            holder.dataRecycler.setHasFixedSize(false)
            (holder.dataRecycler.layoutParams as FrameLayout.LayoutParams).width = FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            holder.dataRecycler.setHasFixedSize(true)
        }

        (chooser.chooserController as ChooserController?)?.backgroundColorRes?.also { resource ->
            holder.loadingView.view.apply {
                setBackgroundColor(AndroidViewUtils.getCompatColor(context, resource))
            }
        }

        chooser.titleResId.also { titleResId ->
            (holder.marginContainer.layoutParams as ViewGroup.MarginLayoutParams)
                .leftMargin = titleResId
            (holder.marginContainer.layoutParams as ViewGroup.MarginLayoutParams)
                .rightMargin = titleResId
        }
    }
}
