package app.datasheet.ui

import android.view.View
import app.projects.ui.ProjectDetailsHolder
import app.ui2.CatalogParametricController
import com.talrerel.osmose.core.model.objects.runtime.LocalTag
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.Furniture

/**
 * Click actions of the datasheet and project screens, by kind. Kind 0, the datasheet's
 * request-info button (controller, furniture, form URL, datasheet views): opens the request form
 * for the furniture, titled "request info". Kind 2 is the project screen's tag removal
 * (project, tag, tag view, holder).
 */
class ActionClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (first as CatalogParametricController).showWebView(
                second as Furniture,
                third as String,
                (fourth as DescriptionViewHolder2).getString(R.string.request_info),
            )
            // The project screen's tag: taken off the project (saved with it) and its view removed.
            2 -> {
                (first as Project).tags().remove(second as LocalTag)
                (fourth as ProjectDetailsHolder).contentContainer.removeView(third as View)
            }
        }
    }
}
