/*
 * Restores the catalog list once the child fragment manager is available. Depending on the current
 * mode's stack and the fragment's items, it shows all the items, shows only the last one, or
 * refreshes the current item. In every case it then fills the presenter's field values.
 */
package app.catalog.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.ui2.BaseNavigation
import app.ui2.CatalogParametricController
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment

internal class CatalogChildFragmentOperation(
  private val fragment: CatalogFragment,
  private val bundle: Bundle?,
) : (CatalogResultsHolder, FragmentManager) -> Unit {
  override fun invoke(
    p1: CatalogResultsHolder,
    p2: FragmentManager,
  ) {
    val fragmentStack =
      (fragment.catalogController as CatalogParametricController).catalogData.currentMode!!
    // The reset call learns whether a saved bundle exists. When it returns true, all of the
    // fragment's items are shown at once.
    if (fragmentStack.resetIfEmpty(bundle != null)) {
      (fragment.catalogController as CatalogParametricController).catalogData.currentMode
        ?.showItems(fragment.items, ScrollMode.INSTANT, false)
    } else if (fragment.items.size > 1) {
      (fragment.catalogController as CatalogParametricController).catalogData.currentMode?.showItem(
        fragment.items[fragment.items.size - 1],
        false,
        false,
        ScrollMode.INSTANT,
      )
    } else {
      (fragment.catalogController as BaseNavigation).run {
        state.currentMode?.currentItem?.let { notifyItemChanged(it, null) }
      }
    }
    p1.presenter.fillFieldValues()
  }
}
