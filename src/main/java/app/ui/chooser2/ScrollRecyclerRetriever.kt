/*
 * Returns the holder's data recycler, the same instance that SavedScrollRecyclerGetter returns.
 */
package app.ui.chooser2

import androidx.recyclerview.widget.RecyclerView

internal object ScrollRecyclerRetriever : Function1<ChooserItemViewHolder, RecyclerView> {
    override fun invoke(holder: ChooserItemViewHolder): RecyclerView = holder.dataRecycler
}
