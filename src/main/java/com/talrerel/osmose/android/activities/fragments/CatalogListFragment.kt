/*
 * Shows the catalog list in a recycler view. On attach it takes the catalog controller chosen by
 * targetedController from the host activity, on create it builds a CatalogAdapter whose column
 * layout follows the tab controller's bottomDisplay flag, and on view creation the recycler is set
 * up once ready. addItems starts a load only while the adapter is empty, under a subscription
 * keyed by CatalogKind.CATALOG.
 */
package com.talrerel.osmose.android.activities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.adapters.CatalogAdapter
import com.talrerel.osmose.android.monsieurmeuble.R
import listeners.CatalogListener
import app.ui2.CatalogTabController
import navigation.NavigationScreen
import app.screen.CatalogKind
import app.screen.CatalogListLoader
import app.screen.CatalogRecyclerSetup
import app.screen.SingleLazyViewHolder

/** This fragment is used to display the catalog list. */
class CatalogListFragment : BaseFragment<SingleLazyViewHolder>(), CatalogListener {
    /** The fragment's controller. */
    var catalogController: CatalogParametricController? = null
        private set
    /** The fragment's adapter. */
    var adapter: CatalogAdapter? = null
        private set

    /** Whether the multi catalog controller uses the bottom display. */
    val hasCatalogLoaded: Boolean
        get() = (catalogController?.multiCatalogController as CatalogTabController?)?.bottomDisplay
            ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both activityHost and targetedController must be set before attach, or the !! throws.
        catalogController = activityHost!!.getController(targetedController!!) as CatalogParametricController
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing controller, or a multi-catalog controller that is not a CatalogTabController,
        // gives false and a single-column adapter.
        val doubleColumn =
            (catalogController?.multiCatalogController as CatalogTabController?)?.bottomDisplay
                ?: false
        adapter = CatalogAdapter(this, doubleColumn).apply {
            listeners.add(this@CatalogListFragment)
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateView(inflater, container, savedInstanceState, R.layout.basic_recycler)
        // Recycler setup is deferred until the view content is ready.
        runWhenReady(CatalogRecyclerSetup(this))

        return view
    }

    override fun createViewContent(root: View): SingleLazyViewHolder =
        SingleLazyViewHolder(root)

    public override fun addItems(vararg refresh: NavigationScreen) {
        // A null target screen is passed, so the decision rests on shouldRefresh's handling of the
        // requested screens alone.
        if (BaseActivity.shouldRefresh(null, *refresh)) {
            val a: CatalogAdapter = adapter!!
            // An adapter already holding items, say twelve, skips the load, so the list is fetched
            // at most until it has content.
            if (a.items.size > 0) return

            val catalogKind = CatalogKind.CATALOG
            // Replacing under the same key means a second request supersedes a pending load
            // instead of running beside it.
            subscriptions.replace(catalogKind, CatalogListLoader(this, ArrayList()))
        }
    }

    override fun onDetach() {
        // Cleared so the fragment holds no controller between detach and the next attach.
        catalogController = null
        super.onDetach()
    }

    companion object {
        /** The catalog list's adapter (null before onCreate). */
        @JvmStatic
        fun getAdapter(fragment: CatalogListFragment): CatalogAdapter? = fragment.adapter
    }
}
