/*
 * Connects the category grid's adapter to the shared grid layout helper, passing a saved scroll
 * position, and registers a fade-in animator for the recycler with the fragment's view helper.
 */
package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryGridFragment
import app.adapter.ChooserGridLayout

internal class CatalogCategoryGridAdapterSetup(
  private val fragment: CatalogCategoryGridFragment,
) : (CatalogRecyclerHolder) -> Unit {
  override fun invoke(holder: CatalogRecyclerHolder) {
    val catalogItem = fragment.catalogItem
    // The adapter must already exist here, or this line throws.
    val adapter = fragment.adapter!!
    val recycler = holder.recycler
    // The stored scroll position is used once, then cleared.
    val position =
      catalogItem?.let {
        it.position.also { _ -> it.position = null }
      }
    ChooserGridLayout.setup(fragment, adapter, position, ScrollStateProvider(recycler))
    fragment.viewHelper.register(FadeInAnimator(recycler))
  }
}
