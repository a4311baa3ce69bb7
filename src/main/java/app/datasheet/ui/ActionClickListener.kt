package app.datasheet.ui

import android.view.View
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.Furniture

/**
 * Click actions of the datasheet and project screens, by kind. Kind 0, the datasheet's
 * request-info button (controller, furniture, form URL, datasheet views): opens the request form
 * for the furniture, titled "request info". Kind 2 is the project screen's tag removal
 * (project, tag, tag view, holder), which its screen has still to write.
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
        }
    }
}
