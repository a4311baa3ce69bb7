/*
 * Sets up a header holder's project list: a fixed-size recycler, an empty view whose side padding
 * becomes the fragment's side margin, and a ChooserGridLayout over the fragment's adapter with
 * three columns on tablets and one otherwise. The fragment's adapter must be non-null or !!
 * throws, and the layout joins the fragment's disposables before it is attached.
 */
package app.projects.ui

import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.projects.ProjectListFragment

internal class ProjectListViewSetup(
    private val fragment: ProjectListFragment
) : (ProjectHeaderHolder) -> Unit {
    override fun invoke(holder: ProjectHeaderHolder) {
        val recycler = holder.projectListRecycler
        recycler.setHasFixedSize(true)
        val empty = holder.noProjectsView
        empty.setPadding(
            this.fragment.sideMargin, empty.paddingTop,
            this.fragment.sideMargin, empty.paddingBottom
        )
        val layout = ChooserGridLayout.create(
            recycler, (
                this.fragment.adapter
            )!!, 1
        )
        layout.itemMargin = (
            holder.resources.getDimensionPixelOffset(
                com.talrerel.osmose.android.monsieurmeuble.R.dimen.projects_recyclers_itemsmargin
            )
        )
        layout.spanCount = (if (holder.isTablet) 3 else 1)
        layout.emptyView = empty
        this.fragment.disposables.add(layout)
        layout.attach()
    }
}
