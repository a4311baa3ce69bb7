/*
 * Returns the current-possibilities view, found by id under the screenshotator holder's container
 * view.
 */
package app.screen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class PossibilitiesCurrentViewFinder(private val reportsHolder: ScreenshotatorViewHolder) : () -> View {
  override fun invoke(): View = reportsHolder.containerView.findViewById(R.id.screenshotator_possibilities_current)
}
