/*
 * Prepares a details holder: it binds the fragment's project if one is already loaded, then rounds
 * the edition layout's corners.
 */
package app.projects.ui

import android.widget.LinearLayout
import app.ui5.RoundedOutlineProvider
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment
import com.talrerel.osmose.android.monsieurmeuble.R

class ProjectDetailsLayoutInitializer(
    private val fragment: ProjectDetailsFragment,
) : (ProjectDetailsHolder) -> Unit {
    override fun invoke(holder: ProjectDetailsHolder) =
        holder.run {
            // A null project skips binding, and the corner rounding below still runs.
            fragment.project?.let { fragment.bindDetails(holder, it) }
            contentContainer
                .findViewById<LinearLayout>(R.id.fragment_project_details_edition_layout)
                .run {
                    val rounding = resources.getDimensionPixelOffset(R.dimen.cells_rounding).toFloat()
                    // The cells_rounding dimension is converted to whole pixels and then to a
                    // float radius for the outline.
                    outlineProvider = RoundedOutlineProvider(rounding)
                    // Without clipping, the outline would only shape the shadow; with it, children
                    // are cut to the rounded shape.
                    clipToOutline = true
                }
        }
}
