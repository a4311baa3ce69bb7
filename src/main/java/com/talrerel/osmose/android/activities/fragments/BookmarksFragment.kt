/*
 * Shows the bookmarked furniture in a CategoryChildAdapter and handles the adapter's item actions.
 * onAttach picks the drawer or activity bookmarks controller by openingMode and prepares it once.
 * onCreate builds the adapter and registers this fragment as its listener. onCreateView binds the
 * layout and sets up the list with a column count that depends on the mode. addItems reloads when
 * BOOKMARKS should be refreshed: it reads bookmark ids on the io scheduler, maps them to items,
 * and registers the load in subscriptions under DataKind.DATA. Quantity changes and removals pass
 * the furniture to helpers that share those subscriptions; a long press opens the catalog.
 */
package com.talrerel.osmose.android.activities.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.util3.ConfigurationValidator
import app.ui2.DefaultNavigation
import app.configurator.CatalogViewMode
import app.ui2.CallbackDispatcher
import app.datasource.ServerDataSource
import app.furniture.CollectionUtils
import navigation.NavigationScreen
import io.reactivex.rxjava3.schedulers.Schedulers
import app.screen.BookmarksErrorHandler
import app.screen.BookmarksLoadAction
import app.screen.BookmarksModeHandler
import app.screen.BookmarksViewSetup
import app.screen.BookmarksErrorHandler as BookmarksVisualizeAction
import app.screen.DataKind
import app.screen.DrawerMode
import app.screen.TripleLazyViewHolder
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import app.ui5.ConfiguratorCallback as FurnitureOpener
import app.catalog.ui.IdsToItemsMapper
import app.ui5.SubscriptionCallback
import app.util2.PhotoFitStyle
import app.catalog.navigation.CategoryAction as OpenMode
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.CatalogActivity
import com.talrerel.osmose.android.adapters.CategoryChildAdapter
import com.talrerel.osmose.android.adapters.CategoryChildAdapterItem
import com.talrerel.osmose.android.adapters.FurnitureActionListener
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.ServerCapture
import app.support.SupportHelpers

class BookmarksFragment : BaseFragment<TripleLazyViewHolder>(), FurnitureActionListener {

    var bookmarksController: DefaultNavigation? = null

    var adapter: CategoryChildAdapter? = null

    override fun onAttach(context: Context) {
        // The superclass runs first, so openingMode has already been read from the arguments.
        super.onAttach(context)
        bookmarksController = (controller as BaseActivity).getController(
            if (openingMode === DrawerMode.DRAWER) {
                CatalogViewMode.BOOKMARKS_IN_DRAWER
            } else {
                CatalogViewMode.BOOKMARKS_IN_ACTIVITY
            }
        ) as DefaultNavigation
        // As with the other controllers, the ready flag limits setup to the first attach.
        if (!bookmarksController!!.ready) {
            bookmarksController!!.setOpeningMode(openingMode)
            bookmarksController!!.ready = true
        }
    }

    override fun onDetach() {
        bookmarksController = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the host to be a TitledView because of controller!!; the adapter exists from
        // onCreate onward, so getAdapter returns null only before that.
        adapter = CategoryChildAdapter(this, controller!!, null, PhotoFitStyle.FIT_CENTER, false, false)
            .apply {
                listeners.add(this@BookmarksFragment)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bookmarks_normal, parent, false)
        bindView(view, savedInstanceState)
        // Drawer mode reads bookmarks_recyclers_indrawer_columns; other modes read
        // bookmarks_recyclers_columns.
        runWhenReady(
            BookmarksViewSetup(
                this,
                resources.getInteger(
                    if (openingMode == DrawerMode.DRAWER) {
                        R.integer.bookmarks_recyclers_indrawer_columns
                    } else {
                        R.integer.bookmarks_recyclers_columns
                    }
                )
            )
        )
        return view
    }

    override fun addItems(vararg refreshables: NavigationScreen) {
        if (BaseActivity.shouldRefresh(NavigationScreen.BOOKMARKS, refreshables = *refreshables)) {
            val dataSource = app.database.DatabaseManager.getInstance().bookmarksTable()
            // BUFFER keeps every id the dispatcher emits, and the reads run on the io scheduler.
            val source = Flowable.create<Any>(CallbackDispatcher(dataSource, 5), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .hide()
            // toList waits for the id source to complete, so no item is mapped or shown until
            // every id has been read.
            val bookmarks = source.toList().flatMapObservable { ids -> IdsToItemsMapper.INSTANCE.apply(ids) as io.reactivex.rxjava3.core.Observable<Any> }.toFlowable(BackpressureStrategy.BUFFER)
            // Held in subscriptions, so the load is disposed when the fragment stops.
            subscriptions.replace(DataKind.DATA, BookmarksLoadAction(bookmarks, ArrayList<Any>(), this))
        }
    }

    override fun onFurnitureQuantityChanged(item: CategoryChildAdapterItem, furniture: Furniture, quantity: Int) {
        // The adapter item and the new quantity are not passed on; only the furniture and the
        // shared subscriptions are.
        CollectionUtils.handleFurniture(
            furniture,
            subscriptions,
            BookmarksModeHandler(this),
            BookmarksErrorHandler(this, furniture)
        )
    }

    override fun onFurnitureSelected(item: CategoryChildAdapterItem, furniture: Furniture?) {}

    override fun onCaptureSelected(item: CategoryChildAdapterItem, capture: ServerCapture?) {}

    override fun onFurnitureLongPressed(item: CategoryChildAdapterItem, furniture: Furniture?, position: Int): Boolean {
        // Needs an attached controller and its activity; the catalog entry is titled with the
        // favorite string.
        CatalogActivity.startCatalog(
            bookmarksController!!.activity!!,
            CatalogItem.createFromFurniture(furniture, SupportHelpers.stringFromController(bookmarksController!!, R.string.favorite))
        )
        // Always returns false, whatever the catalog launch does.
        return false
    }

    override fun onFurnitureRemoved(item: CategoryChildAdapterItem, furniture: Furniture) {
        val activity: FragmentActivity = requireActivity()
        val id = furniture.id()
        // BookmarksVisualizeAction is an import alias of BookmarksErrorHandler, so this is the
        // same handler type used for quantity changes.
        val onLoaded = BookmarksVisualizeAction(this, furniture)
        // onLoaded is reached two ways: wrapped in a SubscriptionCallback inside the VISUALIZE
        // opener, and through the ForwardingConsumer.
        ConfigurationValidator.load(
            id,
            null,
            subscriptions,
            FurnitureOpener(activity, OpenMode.VISUALIZE, SubscriptionCallback(subscriptions, onLoaded), null, 0),
            app.callbacks.ForwardingConsumer(0, onLoaded)
        )
    }

    /**
     * Messages from the adapter are ignored.
     */
    override fun showMessage(message: String?) {}

    override fun createViewContent(root: View) = TripleLazyViewHolder(root)

    companion object {
        /** The bookmarks list's adapter (null before it is created). */
        @JvmStatic
        fun getAdapter(fragment: BookmarksFragment): CategoryChildAdapter? = fragment.adapter
    }
}
