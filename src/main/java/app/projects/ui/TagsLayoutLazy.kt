/*
 * Finds the tags layout in the details holder's root view on every call.
 */
package app.projects.ui

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class TagsLayoutLazy(private val owner: ProjectDetailsHolder) : () -> View {
    override fun invoke(): View =
        owner.root.findViewById(R.id.fragment_project_details_tags_layout)
}
