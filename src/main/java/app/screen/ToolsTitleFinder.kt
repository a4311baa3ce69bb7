/*
 * Returns the tools title text view by id, searched afresh under the screenshotator holder's
 * container view.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class ToolsTitleFinder(private val reportsHolder: ScreenshotatorViewHolder) : () -> TalrerelTextView {
  override fun invoke(): TalrerelTextView = reportsHolder.containerView.findViewById(R.id.screenshotator_tools_title)
}
