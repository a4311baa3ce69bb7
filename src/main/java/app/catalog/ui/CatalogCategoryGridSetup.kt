/*
 * Builds the category grid. It sets the empty-state text by section, then creates a grid layout
 * over the recycler with the fragment's column count, item margin, listener and header layouts.
 * The grid layout is added to the fragment's disposables before it is attached. The recycler then
 * gets horizontal padding, a fixed size and an instant alpha-out animation.
 */
package app.catalog.ui

import android.view.View
import android.widget.TextView
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryGridFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import app.adapter.ChooserGridLayout
import app.catalog.navigation.CatalogSection
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ScrollMode

internal class CatalogCategoryGridSetup(
  private val view: View,
  private val fragment: CatalogCategoryGridFragment,
) : (CatalogRecyclerHolder) -> Unit {
  override fun invoke(holder: CatalogRecyclerHolder) {
    val emptyView = view.findViewById<TextView>(android.R.id.empty)
    emptyView.text = fragment.getString(
      if (fragment.catalogItem!!.section == CatalogSection.MAIN_CATEGORIES) {
        R.string.no_catalog
      } else {
        R.string.no_category_content
      },
    )
    val spacing = holder.resources.getDimensionPixelOffset(R.dimen.category_recyclers_itemsmargin)
    ChooserGridLayout
      .create(holder.recycler, fragment.adapter!!, !fragment.isCompactLayout())
      .apply {
        spanCount = fragment.columnCount
        itemMargin = spacing
        listener = fragment
        setHeaders(R.layout.item_category_header, R.layout.item_category_header_withphoto)
        this.emptyView = emptyView
        fragment.disposables.add(this)
        attach()
      }
    holder.recycler.setPadding(spacing, 0, spacing, 0)
    holder.recycler.setHasFixedSize(true)
    ViewAnimations.createAnimation(holder.recycler, TransitionType.ALPHA_OUT).apply {
      setAnimType(ScrollMode.INSTANT)
      start()
    }
  }
}
