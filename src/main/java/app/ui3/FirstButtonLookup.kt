/*
 * Lazily finds the showcase's first action button, shown by Showcase only for a non-blank title.
 */
package app.ui3

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

internal class FirstButtonLookup(val showcase: Showcase) : Function0<TalrerelButton?> {
  override fun invoke(): TalrerelButton? = showcase.root.findViewById(R.id.showcase_button1)
}
