/*
 * Finds the tags container in the details holder's root view on every call.
 */
package app.projects.ui

import android.view.ViewGroup
import com.talrerel.osmose.android.monsieurmeuble.R

class TagsContainerLazy(private val owner: ProjectDetailsHolder) : () -> ViewGroup {
    override fun invoke(): ViewGroup =
        owner.root.findViewById(R.id.fragment_project_details_tags_container)
}
