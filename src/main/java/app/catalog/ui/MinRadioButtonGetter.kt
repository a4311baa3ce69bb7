/*
 * Finds the minimum optissime radio button inside the sheet holder's container view on every call,
 * with no caching.
 */
package app.catalog.ui

import androidx.appcompat.widget.AppCompatRadioButton
import com.talrerel.osmose.android.monsieurmeuble.R

internal class MinRadioButtonGetter(
    private val holder: CatalogSheetHolder,
) : () -> AppCompatRadioButton {
  override fun invoke(): AppCompatRadioButton =
      holder.containerView.findViewById(R.id.fragment_parametric_optissime_radio_min)
}
