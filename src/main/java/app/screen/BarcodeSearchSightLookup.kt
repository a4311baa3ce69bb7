/*
 * Looks up the animated search-sight view inside the holder's container by resource id on every
 * invocation.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelAnimatedView

class BarcodeSearchSightLookup(
  private val holder: DualLazyViewHolder
) : () -> TalrerelAnimatedView {
  override fun invoke(): TalrerelAnimatedView =
    holder.containerView.findViewById(
      R.id.fragment_barcode_search_sight
    )
}
