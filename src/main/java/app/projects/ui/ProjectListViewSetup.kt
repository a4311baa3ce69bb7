package app.projects.ui

import app.chooser.ChooserLayout
import com.talrerel.osmose.android.activities.fragments.projects.ProjectListFragment

/**
 * Sets up the project list recycler for a header holder and registers the resulting chooser layout
 * with the fragment.
 */
internal class ProjectListViewSetup(
    private val fragment: ProjectListFragment
) : (ProjectHeaderHolder) -> Unit {
    override fun invoke(holder: ProjectHeaderHolder) {
        val recycler = holder.projectListRecycler
        recycler.setHasFixedSize(true)
        val empty = holder.noProjectsView
        // The empty view gets the fragment's side margin on both sides while keeping its own top
        // and bottom padding.
        empty.setPadding(
            ProjectListFragment.getSideMargin(this.fragment), empty.paddingTop,
            ProjectListFragment.getSideMargin(this.fragment), empty.paddingBottom
        )
        val layout = ChooserLayout.create(
            recycler, ProjectListFragment.getAdapter(
                this.fragment
            )!!, 1
        )
        layout.setSpacing(
            holder.fragmentResources.getDimensionPixelOffset(
                com.talrerel.osmose.android.monsieurmeuble.R.dimen.projects_recyclers_itemsmargin
            )
        )
        // Three columns on tablets, one otherwise.
        layout.setSpanCount(if (holder.isTablet) 3 else 1)
        layout.emptyView = empty
        this.fragment.chooserLayouts.add(layout)
        // Loading happens last, after spacing, span count and empty view are set on the layout.
        layout.load()
    }
}
