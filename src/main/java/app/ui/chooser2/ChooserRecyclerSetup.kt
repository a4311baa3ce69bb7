/*
 * Creates the grid layout for the configurable-targets list on the holder's recycler, backed by
 * controller14. The margin, empty view and listener are set before attach is called, and the
 * layout is registered in the targets' disposables.
 */
package app.ui.chooser2

import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.ChooserConfigurableTargets
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ChooserRecyclerSetup(
    private val targets: ChooserConfigurableTargets
) : Function1<ChooserItemViewHolder, Unit> {
    override fun invoke(holder: ChooserItemViewHolder) {
        val view = holder.dataRecycler
        // controller14 must already be set; a null value throws NullPointerException here.
        val adapter = targets.controller14!!
        val layout = ChooserGridLayout.create(view, adapter, 0)
        layout.itemMargin = (holder.resources.getDimensionPixelOffset(R.dimen.furniture_part_recyclers_item_margins))
        layout.emptyView = holder.emptyView
        layout.listener = targets
        targets.disposables.add(layout)
        layout.attach()
    }
}
