/*
 * Finds the project photo image view in the details holder's root view, searching again on every
 * call.
 */
package app.projects.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

class PhotoViewLazy(
    private val owner: ProjectDetailsHolder
) : () -> TalrerelImageView {
    override operator fun invoke(): TalrerelImageView =
        owner.root.findViewById(R.id.fragment_project_details_photo)
}
