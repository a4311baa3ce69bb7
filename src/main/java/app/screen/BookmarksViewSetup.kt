/*
 * Sets up the bookmarks screen's views from a TripleLazyViewHolder. The third view becomes a
 * catalog button, the first hosts a grid bound to the fragment's adapter, and the second is the
 * grid's empty view. In drawer mode it also sets the title and the back icon.
 */
package app.screen

import app.adapter.ChooserGridLayout
import app.navigation.drawer.NavigationIcon
import com.talrerel.osmose.android.activities.fragments.BookmarksFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class BookmarksViewSetup(
  private val fragment: BookmarksFragment,
  private val spanCount: Int
) : (TripleLazyViewHolder) -> Unit {

  override fun invoke(holder: TripleLazyViewHolder) {
    holder.thirdLazy.value.text = app.support.SupportHelpers.stringFromContext(holder.context, R.string.catalog)
    // The click listener gets the fragment, the holder and the payload 3.
    holder.thirdLazy.value.setOnClickListener(
      app.ui.PayloadClickListener(fragment, holder, 3)
    )

    // The same pixel offset serves as the grid's item margin and as the first view's left and
    // right padding, so the outer gaps match the spacing between items.
    val offset = holder.resources.getDimensionPixelOffset(R.dimen.categorychild_recyclers_itemsmargin)

    // The fragment's adapter must already be set, because the !! throws NullPointerException when
    // it is null.
    val layout = ChooserGridLayout.create(holder.firstLazy.value, fragment.adapter!!, 1)
    layout.spanCount = spanCount
    layout.itemMargin = offset
    holder.firstLazy.value.setPadding(offset, 0, offset, 0)
    holder.firstLazy.value.setHasFixedSize(true)
    layout.emptyView = holder.secondLazy.value

    // The layout goes into the fragment's disposables before attach, so it can be released
    // together with the fragment's other resources.
    fragment.disposables.add(layout)
    layout.attach()

    if (fragment.openingMode == DrawerMode.DRAWER) {
      val title = fragment.getString(R.string.favorite)
      fragment.updateTitle(title)
      fragment.applyBehavior(NavigationIcon.BACK)
    }
  }
}
