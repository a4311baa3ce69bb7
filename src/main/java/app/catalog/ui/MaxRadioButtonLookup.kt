/*
 * Function object returning the parametric sheet's max radio button, found in the owner's root
 * view each time it runs.
 */
package app.catalog.ui

import androidx.appcompat.widget.AppCompatRadioButton
import com.talrerel.osmose.android.monsieurmeuble.R

internal class MaxRadioButtonLookup(private val owner: CatalogSheetHolder) :
    () -> AppCompatRadioButton {
    override fun invoke(): AppCompatRadioButton =
        owner.root.findViewById(R.id.fragment_parametric_optissime_radio_max)
}
