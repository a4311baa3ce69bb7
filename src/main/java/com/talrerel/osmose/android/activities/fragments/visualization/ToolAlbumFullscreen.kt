/*
 * Shows the album's photos full screen in a pager, over the FurnitureAlbumController found when
 * the fragment attaches. Once the holder is ready, the view builds a photo adapter, fills it from
 * the controller's photos and opens at the requested position. A tap anywhere on the root asks the
 * controller to close the album.
 */
package com.talrerel.osmose.android.activities.fragments.visualization

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.datasheet.ui.DescriptionViewHolder
import app.ui2.FurnitureAlbumController
import app.util2.PhotoFitStyle
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.Photo

/**
 * The configurator's photo album full screen (opened by [FurnitureAlbumController] above the 3D
 * view): the current configuration's photos in a pager, starting at INITIAL_POSITION_KEY; a tap
 * closes it.
 */
class ToolAlbumFullscreen : BaseFragment<DescriptionViewHolder>() {
    /** The album's controller, from the targeted controller. */
    var albumObserver: FurnitureAlbumController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // targetedController must be set, or this throws. A controller of another type leaves
        // albumObserver null, so taps do nothing and the pager stays empty.
        albumObserver = (controller as? BaseActivity)?.getController(targetedController!!) as? FurnitureAlbumController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflateView(inflater, container, bundle, R.layout.fragment_fullscreen_album)
        // The lambda reads albumObserver when tapped, so taps after onDetach do nothing.
        view.setOnClickListener { albumObserver?.closeAlbum() }
        runWhenReady { holder ->
            val adapter = GlidePhotoAdapter(this).apply {
                // The bitmap config, fit and cross-fade are set before the adapter is attached.
                setBitmapConfig(Bitmap.Config.ARGB_8888)
                setScaleType(PhotoFitStyle.FIT_CENTER)
                crossFade = false
            }
            holder.lazyValue.value.adapter = adapter
            @Suppress("UNCHECKED_CAST")
            val photos = (albumObserver?.photos ?: emptyList<Photo>()) as List<Photo>
            // Each photo is created with its index in the list.
            adapter.postItems(photos.mapIndexed { index, photo -> adapter.createPhotoItem(index, photo) })
            val position = requireArguments().getInt("INITIAL_POSITION_KEY", 0)
            // An out-of-range position is ignored, so 5 photos and a position of 7 stay on the
            // first photo. Passing false jumps without animation.
            if (position in photos.indices) holder.lazyValue.value.setCurrentItem(position, false)
        }
        return view
    }

    override fun onDetach() {
        // Clearing the reference makes later closes and lookups through getAlbumObserver return
        // nothing.
        albumObserver = null
        super.onDetach()
    }

    override fun createViewContent(root: View): DescriptionViewHolder = DescriptionViewHolder(root)

    companion object {
        /** The album's controller of [fragment], or null once detached. */
        @JvmStatic
        fun getAlbumObserver(fragment: ToolAlbumFullscreen): FurnitureAlbumController? = fragment.albumObserver
    }
}
