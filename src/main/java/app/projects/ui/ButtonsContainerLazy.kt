/*
 * Finds the details screen's buttons container in the holder's root view, looking it up again on
 * each call.
 */
package app.projects.ui

import android.view.ViewGroup
import com.talrerel.osmose.android.monsieurmeuble.R

class ButtonsContainerLazy(
    private val owner: ProjectDetailsHolder
) : () -> ViewGroup {
    override operator fun invoke(): ViewGroup =
        owner.root.findViewById(R.id.fragment_project_details_buttons_container)
}
