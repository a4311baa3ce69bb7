/*
 * Looks up the dimensions grid inside the holder's container view afresh on every call.
 */
package app.catalog.ui

import androidx.gridlayout.widget.GridLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class DimensionsGridGetter(
  private val holder: ParametricGridHolder,
) : () -> GridLayout {
  override fun invoke(): GridLayout =
      holder.containerView.findViewById(R.id.fragment_parametric_dimensions_grid)
}
