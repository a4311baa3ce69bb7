/*
 * Returns the holder's data recycler; restoreState must have run first, or the access throws.
 */
package app.ui.chooser2

import androidx.recyclerview.widget.RecyclerView

internal object SavedScrollRecyclerGetter : Function1<ChooserItemViewHolder, RecyclerView> {
    override fun invoke(holder: ChooserItemViewHolder): RecyclerView = holder.dataRecycler
}
