/*
 * Returns the tools share view, looked up by id in the screenshotator container.
 */
package app.screen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class ToolsShareViewFinder(private val reportsHolder: ScreenshotatorViewHolder) : () -> View {
  override fun invoke(): View = reportsHolder.containerView.findViewById(R.id.screenshotator_tools_share)
}
