/*
 * Shows the home slides in a grid and keeps the selected slide in step with the HomePresenter.
 * onAttach finds the presenter and registers this view with it, and onCreate builds the adapter
 * and its single-selection action mode. onCreateView pads the layout and defers grid setup until
 * the holder is ready. Each onStart rebuilds the items from the presenter's slides, then looks up
 * the selected one without scrolling. Grid layouts gathered in layouts are released when the view
 * goes.
 */
package com.talrerel.osmose.android.activities.fragments.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ChooserGridLayout
import app.adapter.OnItemsAvailableListener
import app.adapter.SelectionActionMode
import app.adapter.SelectionMode
import app.configurator.CatalogViewMode
import app.configurator.HomeSlideView
import app.home.FocusMode
import app.home.LazyViewHolder
import app.home.SetupSlidesGrid
import app.ui2.HomePresenter
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.HomeSlideAdapter
import com.talrerel.osmose.android.adapters.HomeSlideItem
import com.talrerel.osmose.android.monsieurmeuble.R
import listeners.HomeSlideListener

/**
 * The trend slides as a grid in a home panel; a long click selects a slide, which the home pager
 * then shows.
 */
class HomeSlideGridFragment : BaseFragment<LazyViewHolder>(), HomeSlideListener, HomeSlideView, OnItemsAvailableListener {

    @JvmField
    var presenter: HomePresenter? = null

    @JvmField
    var adapter: HomeSlideAdapter? = null

    @JvmField
    var actionMode: SelectionActionMode? = null

    /** Grid bindings to release with the view. */
    val layouts = ArrayList<ChooserGridLayout>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts are plain `as`, so a host that isn't a BaseActivity, or a HOME controller
        // that isn't a HomePresenter, throws here.
        presenter = (controller as BaseActivity).getController(CatalogViewMode.HOME) as HomePresenter
        presenter!!.attachView(this)
    }

    override fun onDetach() {
        // Takes this fragment out of the presenter's slide views before dropping the reference, so
        // a detached fragment is not kept there.
        presenter?.slideViews?.remove(this)
        presenter = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = HomeSlideAdapter(this).also { it.fragmentListeners.add(this) }
        // Built over the adapter just created, which exists before onCreateView schedules the grid
        // setup.
        actionMode = SelectionActionMode(adapter, SelectionMode.SINGLE_SELECTION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_slides)
        // Leaves room for the home buttons under the grid.
        val padding = arguments?.getInt("HOME_SLIDES_PADDING_TAG", 0) ?: 0
        // A missing argument adds 0, leaving the inflated padding; an argument of 48 over a bottom
        // padding of 16 gives 64.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + padding)
        runWhenReady(SetupSlidesGrid(this))
        return view
    }

    override fun onStart() {
        super.onStart()
        refresh()
    }

    override fun onDestroyView() {
        // Clearing the list after releasing means a recreated view starts with no stale layouts.
        layouts.forEach { it.release() }
        layouts.clear()
        super.onDestroyView()
    }

    override fun createViewContent(root: View) = LazyViewHolder(root)

    override fun refresh() {
        // Returns without touching the adapter while detached or before the presenter has slides.
        val slides = presenter?.bindings?.slides ?: return
        val adapter = adapter ?: return
        adapter.updateDataSet(slides.map { HomeSlideItem(adapter, it) })
        // SILENT only locates the selected slide and never scrolls.
        setFocusMode(FocusMode.SILENT)
    }

    override fun reset() {
        runWhenReady { holder -> (holder.primaryLazy.value as androidx.recyclerview.widget.RecyclerView).scrollToPosition(0) }
    }

    /** Shows the slide selected elsewhere as selected here too. */
    override fun setFocusMode(mode: FocusMode) {
        val selected = presenter?.bindings?.selectedSlide ?: return
        val adapter = adapter ?: return
        // Searches the items in order for the one wrapping the selected slide, skipping items of
        // other types; with the selected slide third, position is 2, and no match returns.
        val position = (0 until adapter.itemCount).firstOrNull { (adapter.getItem(it) as? HomeSlideItem)?.content == selected } ?: return
        // Only GIVE_FOCUS scrolls to the slide, and it waits until the holder is ready.
        if (mode == FocusMode.GIVE_FOCUS) {
            runWhenReady { holder -> (holder.primaryLazy.value as androidx.recyclerview.widget.RecyclerView).scrollToPosition(position) }
        }
    }

    /**
     * Left as a no-op.
     */
    override fun onItemsAvailable() {}

    companion object {
        /**
         * Gives Java callers static access to the adapter, which is null before onCreate.
         */
        @JvmStatic
        fun getAdapter(fragment: HomeSlideGridFragment): HomeSlideAdapter? = fragment.adapter
    }
}
