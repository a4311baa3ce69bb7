package app.home

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

/**
 * Looks up the primary button in the holder root; the result is cast to TalrerelButton.
 */
internal class PrimaryButtonGetter(private val holder: HomeNavigationHolder) : () -> TalrerelButton {
  override fun invoke(): TalrerelButton =
      holder.root.findViewById(R.id.fragment_home_primary_button)
}
