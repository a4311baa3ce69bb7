/*
 * Returns the bookmarks RecyclerView, looked up by id under the holder's container view on each
 * call.
 */
package app.screen

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.monsieurmeuble.R

class BookmarksRecyclerFinder(private val holder: TripleLazyViewHolder) : () -> RecyclerView {
  override fun invoke(): RecyclerView = holder.containerView.findViewById(R.id.fragment_bookmarks_recycler)
}
