/*
 * Adds a chip for one project tag to the holder's content container. The chip shows the tag name,
 * its delete button gets a listener holding the project, tag, view and holder, and it opens with
 * an expand-height animation.
 */
package app.projects.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.datasheet.ui.ActionClickListener
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.LocalTag
import com.talrerel.osmose.core.model.objects.runtime.Project

class TagViewAdder(
    private val inflater: LayoutInflater,
    private val tag: LocalTag,
    private val project: Project,
) : (ProjectDetailsHolder) -> Unit {
    override operator fun invoke(holder: ProjectDetailsHolder) {
        // The view is not attached on inflate, so it takes the container's layout params yet can
        // be added later at index 1, after the container's first child.
        val view = inflater.inflate(R.layout.item_tag, holder.contentContainer, false)
        val tagNameView = view.findViewById<TextView>(R.id.item_tag_name)
        val tagRemoveButton = view.findViewById<View>(R.id.item_tag_delete)
        tagNameView.text = tag.name()
        tagRemoveButton.setOnClickListener(ActionClickListener(project, tag, view, holder, 2))
        holder.contentContainer.addView(view, 1)
        AdapterHelpers.applyToView(ViewAnimator.animator, view, TransitionType.EXPAND_HEIGHT)
    }
}
