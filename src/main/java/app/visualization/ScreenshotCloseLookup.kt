/*
 * Finds the screenshot close view under the panel's root; returns null if it is absent.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class ScreenshotCloseLookup(val owner: PanelFragment) : (() -> View?) {
  override fun invoke(): View? = owner.root.findViewById<View>(R.id.fragment_visualization_screenshot_close)
}
