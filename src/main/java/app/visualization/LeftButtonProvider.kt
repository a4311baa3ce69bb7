/*
 * Finds the recap left button in the SectionFragment's root view, doing a fresh lookup on every
 * call.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

internal class LeftButtonProvider(
  private val holder: SectionFragment
) : Function0<TalrerelButton> {
  override fun invoke(): TalrerelButton {
    return holder.root.findViewById(R.id.fragment_recap_left_button)
  }
}
