/*
 * Binds a DescriptionViewHolder for a FurnitureAlbumFragment by giving the holder's view a
 * GlidePhotoAdapter that shows ARGB_8888 photos fitted to center without cross-fade. A single
 * click listener serves both the item view and each page, so a tap anywhere reaches the same
 * handler. The adapter is set on the holder's view, registered with the fragment as a data
 * listener and stored as the fragment's photoAdapter, and only then is the fragment refreshed.
 */
package app.datasheet.ui

import android.graphics.Bitmap
import android.view.View
import app.adapter.AdapterState
import app.util2.PhotoFitStyle
import com.talrerel.osmose.android.activities.fragments.datasheet.FurnitureAlbumFragment
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter
import eu.davidea.flexibleadapter.FlexibleAdapter

class AlbumClickBinder(
    private val itemView: View,
    private val fragment: FurnitureAlbumFragment,
) : (DescriptionViewHolder) -> Unit {
    override operator fun invoke(holder: DescriptionViewHolder) {
        val clickListener = app.ui.TargetClickListener(fragment, 8)
        itemView.setOnClickListener(clickListener)
        GlidePhotoAdapter(fragment).let {
            it.setBitmapConfig(Bitmap.Config.ARGB_8888)
            it.setScaleType(PhotoFitStyle.FIT_CENTER)
            it.crossFade = false
            it.dispatchDiffUpdates()
            // A page takes the taps on its photo: it hands them on to the album's listener.
            it.mItemClickListener = FlexibleAdapter.OnItemClickListener { _, _ -> clickListener.onClick(itemView); false }
            holder.lazyValue.value.adapter = it
            // The fragment is registered before the state check below, so data that arrives later
            // still reaches it.
            it.dataListeners.add(fragment)
            // Nothing left to load: notify the fragment right away
            if (it.state == AdapterState.DATA) {
                fragment.onItemsAvailable()
            }
            fragment.photoAdapter = it
        }
        // This runs after photoAdapter is assigned, so the refresh sees the new adapter.
        fragment.refresh()
    }
}
