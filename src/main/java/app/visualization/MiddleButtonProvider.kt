/*
 * Finds the recap middle button in the SectionFragment's root view; each call repeats the
 * findViewById lookup.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

internal class MiddleButtonProvider(
  private val holder: SectionFragment
) : Function0<TalrerelButton> {
  override fun invoke(): TalrerelButton {
    return holder
      .root
      .findViewById(R.id.fragment_recap_middle_button)
  }
}
