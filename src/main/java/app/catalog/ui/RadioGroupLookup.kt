/*
 * Function object returning the parametric sheet's radio group, looked up in the owner's root view
 * on each call.
 */
package app.catalog.ui

import android.widget.RadioGroup
import com.talrerel.osmose.android.monsieurmeuble.R

internal class RadioGroupLookup(private val owner: CatalogSheetHolder) :
    () -> RadioGroup {
    override fun invoke(): RadioGroup =
        owner.root.findViewById(R.id.fragment_parametric_optissime_radiogroup)
}
