/*
 * Moves the holder's view to the album position stored in the fragment's arguments; position 0,
 * also the default when the key is absent, leaves the current item as it is.
 */
package app.datasheet.ui

import com.talrerel.osmose.android.activities.fragments.datasheet.FurnitureAlbumFragment

class AlbumInitialPositionApplier(
    private val fragment: FurnitureAlbumFragment,
) : (DescriptionViewHolder) -> Unit {
    override operator fun invoke(holder: DescriptionViewHolder) {
        val initialPosition = fragment.requireArguments().getInt("INITIAL_POSITION_KEY", 0)
        if (initialPosition != 0) {
            holder.lazyValue.value.currentItem = initialPosition
        }
    }
}
