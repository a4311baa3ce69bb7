/*
 * Finds the title text view of the details list in the holder's root view on each call.
 */
package app.projects.ui

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class TitleListLazy(
    private val owner: ProjectDetailsHolder
) : () -> TextView {
    override operator fun invoke(): TextView =
        owner.root.findViewById(R.id.fragment_project_details_title_list)
}
