/*
 * Prepares the two optissime radio buttons held by the sheet and checks the min button in its
 * group.
 */
package app.catalog.ui

import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountOptissimeFragment

internal class OptissimeRadioUpdater(
    private val fragment: CatalogParametricItemCountOptissimeFragment,
): (CatalogSheetHolder) -> Unit{
  override fun invoke(h: CatalogSheetHolder) {
    val radioMin = h.contentView.value
    fragment.setUpRadioButton(radioMin)
    fragment.setUpRadioButton(h.footerView.value)
    // The min button is checked only after both buttons have been set up.
    h.headerView.value.check(h.contentView.value.id)
  }
}
