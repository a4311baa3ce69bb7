/*
 * Finds the recap back-to-list button in the host's root view on each call, returning null when it
 * is absent.
 */
package app.visualization

import android.widget.Button
import com.talrerel.osmose.android.monsieurmeuble.R

internal class RecapBackButtonProvider(
  private val host: SectionFragment,
) : () -> Button? {
  override fun invoke(): Button? = host.rootView.findViewById<Button>(R.id.fragment_recap_backtolist)
}
