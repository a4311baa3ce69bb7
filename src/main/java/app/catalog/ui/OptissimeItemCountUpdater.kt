/*
 * Copies the checked radio button's item count and width into the parametric loader, or clears
 * both when no button is checked.
 */
package app.catalog.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import app.catalog.ParametricItemParameter
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountOptissimeFragment

internal class OptissimeItemCountUpdater(
    private val fragment: CatalogParametricItemCountOptissimeFragment,
): (CatalogSheetHolder) -> Unit{
  override fun invoke(h: CatalogSheetHolder) {
    val radioGroup = h.headerView.value
    // With nothing checked the id is -1, which matches no view, so the lookup returns null and
    // both parameters are set to null.
    val checkedRadioButton = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
    val itemWidth: Int?
    val itemCount: Int?

    if (checkedRadioButton != null) {
      // The width is converted with toInt before it is stored.
      itemWidth = fragment.itemWidthOf(checkedRadioButton).toInt()
      itemCount = fragment.itemCountOf(checkedRadioButton)
    } else {
      itemWidth = null
      itemCount = null
    }

    fragment.parametricController!!.parametricState.loader.setItem(
        ParametricItemParameter.ITEM_COUNT, itemCount,
    )
    fragment.parametricController!!.parametricState.loader.setItem(
        ParametricItemParameter.ITEM_WIDTH, itemWidth,
    )
  }
}
