/*
 * Returns the detailed-report switch by id from the screenshotator container; a view of another
 * type there would fail the cast.
 */
package app.screen

import androidx.appcompat.widget.SwitchCompat
import com.talrerel.osmose.android.monsieurmeuble.R

class ReportDetailedSwitchFinder(private val reportsHolder: ScreenshotatorViewHolder) : () -> SwitchCompat {
  override fun invoke(): SwitchCompat = reportsHolder.containerView.findViewById(R.id.screenshotator_report_detailed)
}
