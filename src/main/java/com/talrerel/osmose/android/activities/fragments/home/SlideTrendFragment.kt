/*
 * Shows one trend as an interactive photo on the home screen. On attach the fragment gets the HOME
 * presenter from its host activity. On create it loads its Trend through TrendLoader and copies
 * the trend's points of information into a CacheObservable keyed by id. View setup and image
 * removal are both passed to runWhenReady, and static getters let Java helpers read the trend,
 * presenter and cache.
 */
package com.talrerel.osmose.android.activities.fragments.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.Trend
import app.configurator.CatalogViewMode
import app.ui2.HomePresenter
import app.home.InteractiveImageHolder
import app.home.SlideTrendImageRemover
import app.home.SlideTrendViewSetup
import app.home.TrendLoader
import app.ui3.CacheObservable

class SlideTrendFragment :
    BaseFragment<InteractiveImageHolder>() {
    /**
     * Computed once on first access by TrendLoader; onCreate reads it, so the trend is loaded by
     * then at the latest.
     */
    val trend: Trend by lazy(
        TrendLoader(
            this
        )
    )
    /**
     * Readable from outside but set only in this class; it holds the HOME presenter between
     * onAttach and onDetach.
     */
    var controller_: HomePresenter? = null
        private set
    private var cacheObservable: CacheObservable? = null
    override fun onAttach(
        context: Context
    ) {
        super.onAttach(
            context
        )
        controller_ = (controller!! as BaseActivity).getController(CatalogViewMode.HOME) as HomePresenter
        controller_!!.attachView(null)
    }

    public override fun onCreate(
        bundle: Bundle?
    ) {
        super.onCreate(
            bundle
        )
        // Each point of information is stored under its id, and listeners are notified once after
        // the whole list is cached rather than once per entry.
        val cacheObservable = CacheObservable()
        this.cacheObservable = cacheObservable
        for (pointOfInformation in trend.pois) {
            cacheObservable.cache.put(
                pointOfInformation.id,
                pointOfInformation
            )
        }
        cacheObservable.notifyChanged()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflateView(
            layoutInflater,
            viewGroup,
            bundle,
            R.layout.fragment_interactivephoto
        )
        // View setup is deferred through runWhenReady as a SlideTrendViewSetup.
        runWhenReady(
            SlideTrendViewSetup(
                this
            )
        )
        return view
    }

    override fun onDestroyView() {
        // Image removal is queued through runWhenReady before super.onDestroyView runs.
        runWhenReady(
            SlideTrendImageRemover(
                this
            )
        )
        super.onDestroyView()
    }

    override fun onDetach() {
        controller_ = null
        super.onDetach()
    }

    override fun createViewContent(
        root: View
    ): InteractiveImageHolder = InteractiveImageHolder(
        root
    )

    companion object {
        @JvmStatic
        fun getTrend(
            slideTrendFragment: SlideTrendFragment?
        ): Trend =
            slideTrendFragment!!.trend

        @JvmStatic
        fun getController(
            slideTrendFragment: SlideTrendFragment?
        ): HomePresenter? =
            slideTrendFragment!!.controller_

        @JvmStatic
        fun getAdapter(
            slideTrendFragment: SlideTrendFragment?
        ): CacheObservable? =
            slideTrendFragment!!.cacheObservable
    }
}
