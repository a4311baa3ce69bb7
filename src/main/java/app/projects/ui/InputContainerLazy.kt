package app.projects.ui

import android.widget.LinearLayout
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Looks up the input container in the project details layout.
 */
class InputContainerLazy(
    private val owner: ProjectDetailsHolder
) : () -> LinearLayout {
    /**
     * Searches rootView again on each call; it fails if the layout lacks this id.
     */
    override operator fun invoke(): LinearLayout =
        owner.root.findViewById(R.id.fragment_project_details_input_container)
}
