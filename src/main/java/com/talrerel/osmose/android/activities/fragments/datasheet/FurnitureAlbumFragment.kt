/*
 * Shows the full-screen album of the current furniture configuration. On attach it finds the
 * datasheet controller through the hosting activity's catalog controller and registers as its
 * listener; onDetach removes the listener and clears the reference. Click handling is bound after
 * view creation, refresh fills the photo adapter, and once the adapter reports items the initial
 * position is applied.
 */
package com.talrerel.osmose.android.activities.fragments.datasheet

import app.adapter.OnItemsAvailableListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.Photo
import app.ui2.CatalogParametricController
import saved.Refreshable
import app.ui2.FurnitureDatasheetFragment
import app.datasheet.ui.AlbumClickBinder
import app.datasheet.ui.AlbumInitialPositionApplier
import app.datasheet.ui.DescriptionViewHolder

class FurnitureAlbumFragment :
    BaseFragment<DescriptionViewHolder>(),
    Refreshable,
    OnItemsAvailableListener {
    companion object

    var photoAdapter: GlidePhotoAdapter? = null
    var datasheetController: FurnitureDatasheetFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if controller or targetedController is null or if the controllers are of another
        // type.
        datasheetController =
            ((controller!! as BaseActivity).getController(targetedController!!) as CatalogParametricController).datasheetController as FurnitureDatasheetFragment
        datasheetController!!.addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val view: View = inflateView(inflater, container, bundle, R.layout.fragment_fullscreen_album)
        runWhenReady(AlbumClickBinder(view, this))
        return view
    }

    /**
     * Populates the photo adapter with the album [Photo]s of the current configuration's furniture.
     */
    fun populateAdapter() {
        // This is a no-op until both a configuration and a photo adapter exist.
        val configuration = datasheetController?.furnitureState?.configuration ?: return
        val adapter: GlidePhotoAdapter = photoAdapter ?: return
        // A null furniture or album posts an empty list, which clears the adapter's items.
        val album: List<Photo?> = configuration.furniture()?.albumPhotos() ?: emptyList()
        adapter
            .postItems(
                album.withIndex().map { (index, photo) ->
                    adapter.createPhotoItem(index, photo!!)
                },
            )
    }

    override fun onDetach() {
        // Mirrors the addListener in onAttach.
        datasheetController?.removeListener(this)
        datasheetController = null
        super.onDetach()
    }

    override fun createViewContent(root: View): DescriptionViewHolder = DescriptionViewHolder(root)

    override fun refresh() {
        populateAdapter()
    }

    override fun onItemsAvailable() {
        // The initial album position is applied only after items arrive, deferred until the
        // fragment is ready.
        runWhenReady(AlbumInitialPositionApplier(this))
    }
}
