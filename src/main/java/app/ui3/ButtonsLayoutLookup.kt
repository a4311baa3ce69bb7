/*
 * Lazily finds the showcase's buttons layout; when it is null, Showcase skips all button setup.
 */
package app.ui3

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelLinearLayout

internal class ButtonsLayoutLookup(val showcase: Showcase) : Function0<TalrerelLinearLayout?> {
  override fun invoke(): TalrerelLinearLayout? = showcase.root.findViewById(R.id.showcase_buttons)
}
