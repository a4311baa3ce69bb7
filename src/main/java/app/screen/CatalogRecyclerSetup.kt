/*
 * Sets up the catalog RecyclerView with a fixed size and a ChooserGridLayout built on the
 * fragment's adapter. The item margin comes from resources, and the layout joins the fragment's
 * disposables before attach.
 */
package app.screen

import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.CatalogListFragment
import com.talrerel.osmose.android.monsieurmeuble.R

class CatalogRecyclerSetup(private val fragment: CatalogListFragment) : (SingleLazyViewHolder) -> Unit {
  override fun invoke(holder: SingleLazyViewHolder) {
    holder.lazy.value.run {
      setHasFixedSize(true)
      // The double-bang throws if the fragment has no adapter yet.
      val chooserGridLayout = ChooserGridLayout.create(this, with(fragment) { adapter!! }, !fragment.hasCatalogLoaded)
      chooserGridLayout.itemMargin = holder.resources.getDimensionPixelOffset(R.dimen.catalog_recyclers_itemsmargin)
      fragment.disposables.add(chooserGridLayout)
      chooserGridLayout.attach()
    }
  }
}
