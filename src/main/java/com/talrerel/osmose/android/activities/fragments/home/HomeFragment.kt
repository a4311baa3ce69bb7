package com.talrerel.osmose.android.activities.fragments.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import app.catalog.navigation.CatalogListType
import app.configurator.CatalogViewMode
import app.configurator.HomeSlideView
import app.home.DefaultBackgroundVisibilityLambda
import app.home.FocusMode
import app.home.HomeAfterLayoutUpdater
import app.home.HomeFragmentContentLambda
import app.home.HomeFragmentProvider
import app.home.HomeLayoutUpdater
import app.home.HomeScreenActionHandler
import app.home.HomeSliderScrollLambda
import app.home.HomeViewHolder
import app.home.HomeVisibilityCheck
import app.home.HomeWithViewAction
import app.home.ResetSliderLambda
import app.home.ReturnFalseLambda
import app.home.SaveHomeStateAction
import app.home.ShowPhotoPointRequest
import app.home.SyncSlidesPosition
import app.home.UpdateSlidesPosition
import app.image.PopupEventListener
import app.image.PopupItem
import app.ui2.HomePresenter
import app.ui3.PhotoListener
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.CatalogActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.HomeSlidesAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation

/**
 * The home screen: the trend slides in a pager, the primary and secondary menus (catalog or
 * categories, trends) behind their buttons, the search button and the furniture popup of a photo's
 * point of information.
 */
class HomeFragment : BaseFragment<HomeViewHolder>(), HomeSlideView, PhotoListener, PopupEventListener {

    /** The home controller, held between onAttach and onDetach. */
    private var presenter: HomePresenter? = null

    /** The furniture shown in the popup, if any. */
    var furniture: Furniture? = null

    /** Pager position of the slide shown. */
    private var currentPosition = 0

    val pagerAdapter by lazy(HomeFragmentProvider(this))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = (controller as BaseActivity).getController(CatalogViewMode.HOME) as HomePresenter
        presenter!!.attachView(this)
        presenter!!.addPointOfInformationChanged(this)
    }

    override fun onDetach() {
        presenter?.removePointOfInformationChanged(this)
        presenter?.slideViews?.remove(this)
        presenter = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPosition = savedInstanceState?.getInt(POSITION_KEY, 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateView(inflater, container, savedInstanceState, R.layout.fragment_home)
        runWhenReady(HomeLayoutUpdater(this))
        whenViewAttached(HomeAfterLayoutUpdater(this, savedInstanceState))
        // Child fragments come back by themselves after a recreation.
        if (savedInstanceState == null) {
            whenViewAttached(HomeFragmentContentLambda(this))
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(POSITION_KEY, currentPosition)
        callOrDefault({ }, { holder, _ -> SaveHomeStateAction(outState).invoke(holder) })
    }

    override fun createViewContent(root: View) = HomeViewHolder(root, false, this)

    /** The pager adapter over the controller's slides. */
    fun createPagerAdapter(): HomeSlidesAdapter =
        HomeSlidesAdapter(childFragmentManager, lifecycle).also { adapter ->
            presenter?.let { adapter.slides.addAll(it.bindings.slides) }
        }

    /** Puts the pager back on the slide it showed before. */
    fun restoreViewState(savedState: Bundle?) {
        runWhenReady { holder ->
            val count = holder.photoPager.pager.adapter?.itemCount ?: 0
            if (currentPosition in 0 until count) {
                holder.photoPager.pager.setCurrentItem(currentPosition, false)
            }
        }
    }

    /** The search opens the catalogs to search in. */
    fun onSearchButtonClicked() {
        CatalogActivity.startCatalog(requireActivity(), CatalogItem(CatalogListType.CATALOGS_FOR_SEARCH))
    }

    override fun refresh() {
        val slides = presenter?.bindings?.slides ?: return
        val adapter = pagerAdapter as HomeSlidesAdapter
        if (adapter.slides != slides) {
            adapter.slides.clear()
            adapter.slides.addAll(slides)
            adapter.notifyDataSetChanged()
        }
        runWhenReady(DefaultBackgroundVisibilityLambda(slides.isEmpty()))
        runWhenReady(SyncSlidesPosition(this))
    }

    override fun reset() {
        runWhenReady(ResetSliderLambda.instance)
    }

    override fun setFocusMode(mode: FocusMode) {
        runWhenReady(UpdateSlidesPosition(mode, this))
    }

    /** A point of information was chosen on a photo: load its furniture, or close the popup. */
    override fun onPhotoPointOfInformation(photoPointOfInformation: PhotoPointOfInformation?) {
        if (photoPointOfInformation == null) {
            furniture = null
            runWhenReady(HomeWithViewAction(this))
        } else {
            ShowPhotoPointRequest(arrayListOf(photoPointOfInformation), this, photoPointOfInformation).invoke()
        }
    }

    override fun onClose() {
        presenter?.setPointOfInformation(this, null)
        furniture = null
    }

    override fun onVisualizeClick(popupItem: PopupItem) {
        furniture?.let { CatalogActivity.startCatalog(requireActivity(), CatalogItem.createFromFurniture(it, null)) }
    }

    override fun onInfosClick(popupItem: PopupItem) {
        furniture?.let { CatalogActivity.startCatalog(requireActivity(), CatalogItem.createFromFurniture(it, null)) }
    }

    /** Back: first closes the open menu or the popup. */
    override fun isLoading(): Boolean = callOrDefault(ReturnFalseLambda.instance, HomeVisibilityCheck(this))

    /** Home: back to the first slide. */
    override fun isEnabled(): Boolean = callOrDefault(ReturnFalseLambda.instance, HomeSliderScrollLambda(this))

    /** Shows the help of the home screen (video or catalog showcase) for that id. */
    override fun isItemChecked(key: String): Boolean = callOrDefault(ReturnFalseLambda.instance, HomeScreenActionHandler(this, key))

    companion object {
        private const val POSITION_KEY = "HOME_FRAGMENT_POSITION"

        @JvmStatic
        fun getController(fragment: HomeFragment): HomePresenter? = fragment.presenter

        @JvmStatic
        fun getPresenter(fragment: HomeFragment): HomePresenter? = fragment.presenter

        @JvmStatic
        fun getHomePage(fragment: HomeFragment): HomePresenter? = fragment.presenter

        @JvmStatic
        fun getTitledView(fragment: HomeFragment) = fragment.controller

        @JvmStatic
        fun getSlidesAdapter(fragment: HomeFragment): HomeSlidesAdapter? = fragment.pagerAdapter as HomeSlidesAdapter?

        @JvmStatic
        fun setSelectedFurniture(fragment: HomeFragment, furniture: Furniture?) {
            fragment.furniture = furniture
        }

        /** The furniture of the point of information is loaded: show it in the popup. */
        @JvmStatic
        fun refreshHome(fragment: HomeFragment) {
            fragment.runWhenReady(HomeWithViewAction(fragment))
        }

        @JvmStatic
        fun updateCurrentPosition(fragment: HomeFragment, position: Int) {
            fragment.currentPosition = position
        }

        /** The pager moved to that slide: record it and let the other home views follow. */
        @JvmStatic
        fun showPage(fragment: HomeFragment, position: Int) {
            fragment.currentPosition = position
            val slides = getSlidesAdapter(fragment)?.slides ?: return
            if (position in slides.indices) {
                fragment.presenter?.updateSlideSelection(fragment, slides[position] as com.talrerel.osmose.core.model.objects.server.HomeSlide, FocusMode.SILENT)
            }
            fragment.runWhenReady(SyncSlidesPosition(fragment))
        }

        @JvmStatic
        fun withChildTransaction(fragment: HomeFragment, operation: (FragmentTransaction) -> Unit) {
            fragment.runWhenVisible(operation)
        }

        @JvmStatic
        fun findByKey(fragment: HomeFragment, key: String): Any? = fragment.arguments?.get(key)
    }
}
