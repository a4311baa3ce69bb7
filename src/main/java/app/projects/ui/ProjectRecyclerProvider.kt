/*
 * Looks up the project recycler view under the holder's root view on each call.
 */
package app.projects.ui

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.monsieurmeuble.R

class ProjectRecyclerProvider(
    private val owner: ProjectHeaderHolder,
) : () -> RecyclerView {
    override fun invoke(): RecyclerView = owner.root.findViewById(R.id.fragment_project_recycler)
}
