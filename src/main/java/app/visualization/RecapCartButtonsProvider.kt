/*
 * Finds the recap cart button row in the host's root view on each call, and yields null when it is
 * not there.
 */
package app.visualization

import android.widget.LinearLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class RecapCartButtonsProvider(
  private val host: SectionFragment
) : () -> LinearLayout? {
  override fun invoke(): LinearLayout? =
    host.rootView.findViewById<LinearLayout>(R.id.fragment_recap_buttons_cart)
}
