package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

/**
 * Finds the screenshot image view of the panel.
 */
class ScreenshotImageLookup(
    private val holder: PanelFragment
) : () -> TalrerelImageView {
    /**
     * Throws if the layout lacks this id, because the return type is non-null.
     */
    override fun invoke(): TalrerelImageView = holder.root.findViewById(R.id.fragment_visualization_screenshot_image)
}
