/*
 * Finds the parametric radio group inside the grid holder's container view on every call.
 */
package app.catalog.ui

import android.widget.RadioGroup
import com.talrerel.osmose.android.monsieurmeuble.R

internal class RadioGroupGetter(
    private val holder: ParametricGridHolder,
) : () -> RadioGroup {
  override fun invoke(): RadioGroup =
      holder.containerView.findViewById(R.id.fragment_parametric_radiogroup)
}
