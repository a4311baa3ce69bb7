/*
 * Returns the RecyclerView with id recycler, searched under the single holder's container view.
 */
package app.screen

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.monsieurmeuble.R

class RecyclerFinder(private val holder: SingleLazyViewHolder) : () -> RecyclerView {
  override fun invoke(): RecyclerView = holder.containerView.findViewById(R.id.recycler)
}
