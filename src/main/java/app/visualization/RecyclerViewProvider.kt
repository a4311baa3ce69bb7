/*
 * Looks up R.id.recycler in the RecapViewHolder's containerView on each call, giving null when it
 * is absent.
 */
package app.visualization

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.monsieurmeuble.R

internal class RecyclerViewProvider(
  private val holder: RecapViewHolder
) : Function0<RecyclerView?> {
  override fun invoke(): RecyclerView? {
    return holder.containerView.findViewById<RecyclerView?>(R.id.recycler)
  }
}
