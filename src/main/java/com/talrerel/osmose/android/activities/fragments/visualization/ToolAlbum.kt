package com.talrerel.osmose.android.activities.fragments.visualization

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ChooserGridLayout
import app.ui2.ConfigurableFragment
import app.visualization.AlbumPhotosPopulator
import app.visualization.RecyclerFragment
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.GlidePhotoAdapter
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The configurator's photo album tool: the current configuration's photos in a list, from the
 * album's controller [screen] (a FurnitureAlbumController). AlbumRecyclerSetup lays the list out
 * and AlbumPhotosPopulator fills [adapter].
 */
class ToolAlbum : BaseFragment<RecyclerFragment>() {
    /** The album's controller, from the targeted controller; null once detached. */
    var screen: ConfigurableFragment? = null

    /** The photos' adapter, made with the fragment. */
    var adapter: GlidePhotoAdapter? = null

    /** The grids laid out on the album's list; released with the view. */
    val layouts = ArrayList<ChooserGridLayout>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        screen = (controller as? BaseActivity)?.getController(targetedController ?: return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = GlidePhotoAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflateView(inflater, container, bundle, R.layout.basic_recycler)
        runWhenReady(AlbumPhotosPopulator(this))
        return view
    }

    override fun onDestroyView() {
        layouts.forEach { it.release() }
        layouts.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        screen = null
        super.onDetach()
    }

    override fun createViewContent(root: View): RecyclerFragment = RecyclerFragment(root)
}
