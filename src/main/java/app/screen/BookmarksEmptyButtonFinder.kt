/*
 * Finds the empty-state button inside the holder's secondLazy value, which this call forces; the
 * cast fails if that value is not a View.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

class BookmarksEmptyButtonFinder(private val holder: TripleLazyViewHolder) : () -> TalrerelButton {
  override fun invoke(): TalrerelButton =
      (holder.secondLazy.value as android.view.View).findViewById(R.id.fragment_bookmarks_empty_button)
}
