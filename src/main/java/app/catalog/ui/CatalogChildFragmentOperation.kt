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
      (fragment.controller as CatalogParametricController).catalogData.fragmentStack!!
    // An emptied stack is reset and redisplays all items; with more than one item the last is
    // shown; otherwise only the current item is refreshed.
    if (fragmentStack.resetIfEmpty(bundle != null)) {
      (fragment.controller as CatalogParametricController).catalogData.fragmentStack
        ?.displayItems(fragment.items, ScrollMode.INSTANT)
    } else if (fragment.items.size > 1) {
      (fragment.controller as CatalogParametricController).catalogData.fragmentStack?.showItem(
        fragment.items[fragment.items.size - 1],
        false,
        false,
        ScrollMode.INSTANT,
      )
    } else {
      (fragment.controller as BaseNavigation).run {
        navigationState.fragmentStack?.currentItem?.let { notifyItemChanged(it, null) }
      }
    }
    // Runs after every branch so the presenter reflects the new stack state.
    p1.presenter.refresh()
  }
}
