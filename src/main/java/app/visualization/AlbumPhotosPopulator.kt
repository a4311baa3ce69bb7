/*
 * Fills the album's adapter with one photo item per photo on the album's current screen, passing
 * each photo's index along.
 */
package app.visualization

import app.ui2.FurnitureAlbumController
import com.talrerel.osmose.android.activities.fragments.visualization.ToolAlbum

class AlbumPhotosPopulator(
    private val album: ToolAlbum
) :  (RecyclerFragment) -> Unit {

    override fun invoke(fragment: RecyclerFragment) {
        // Throws if the screen is null or is not a FurnitureAlbumController.
        val photos = (album.screen!! as FurnitureAlbumController).photos
        val items = mutableListOf<Any>()
        // If there is no adapter yet, nothing is posted and the collected list is discarded.
        album.adapter?.let { adapter ->
            photos.forEachIndexed { index, photo -> items.add(adapter.createPhotoItem(index, photo as com.talrerel.osmose.core.model.objects.server.Photo)) }
            adapter.postItems(items)
        }
    }
}
