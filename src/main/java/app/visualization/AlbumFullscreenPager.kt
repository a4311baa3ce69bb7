package app.visualization

import app.configurator.AlbumController
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.visualization.ToolAlbumFullscreen
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter
import com.talrerel.osmose.core.model.objects.server.Photo
import java.util.WeakHashMap

/** The photo adapter attached to each full screen album by [AlbumFullscreenSetup]. */
private val attachedAdapters = WeakHashMap<ToolAlbumFullscreen, GlidePhotoAdapter>()

/**
 * Posts the photos of the album controller of the fragment this adapter was made for (none
 * without a [ToolAlbumFullscreen] or its controller).
 */
fun GlidePhotoAdapter.loadPhotos() {
    val album = (fragmentRef?.get() as? ToolAlbumFullscreen)?.albumObserver
    @Suppress("UNCHECKED_CAST")
    val photos = (album?.photos ?: emptyList<Photo>()) as List<Photo>
    postItems(photos.mapIndexed { index, photo -> createPhotoItem(index, photo) })
}

/** Attaches [adapter] to this album; [initialize] and [buildPagerAdapter] use it. */
fun ToolAlbumFullscreen.attachAdapter(adapter: GlidePhotoAdapter) {
    attachedAdapters[this] = adapter
}

/**
 * Finds the album's controller if it is not known yet, and has it told of the photos long
 * pressed in the attached adapter.
 */
fun ToolAlbumFullscreen.initialize() {
    if (albumObserver == null) {
        albumObserver = (controller as? BaseActivity)?.getController(targetedController ?: return) as? app.ui2.FurnitureAlbumController
    }
    val album: AlbumController = albumObserver ?: return
    attachedAdapters[this]?.listeners?.add(album)
}

/** The adapter of the album's pager: the attached photo adapter (throws when none is attached). */
fun ToolAlbumFullscreen.buildPagerAdapter(): GlidePhotoAdapter = attachedAdapters[this]!!
