package com.talrerel.osmose.android.activities.fragments.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.OnItemsAvailableListener
import app.adapter.SelectionActionMode
import app.adapter.SelectionMode
import app.catalog.navigation.CatalogListType
import app.catalog.ui.CatalogChildrenUpdate
import app.catalog.ui.CatalogItemArgumentReader
import app.catalog.ui.CatalogRecyclerAttacher
import app.catalog.ui.CatalogRecyclerConfigurator
import app.catalog.ui.CatalogRecyclerSetup
import app.catalog.ui.CatalogRecyclerHolder
import app.catalog.ui.CategoryFurnitureSearchMapper
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch
import app.catalog2.CategoryChildrenLoader
import app.catalog2.DisplayableFilter
import app.catalog2.RoomFilter
import app.datalayer.factory.DataLayer
import app.database.DatabaseManager
import app.ui2.CatalogParametricController
import app.ui2.CatalogTabController
import app.ui5.PhotoStyles
import app.util2.PhotoFitStyle
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.CategoryChildAdapter
import com.talrerel.osmose.android.adapters.CategoryChildAdapterItem
import com.talrerel.osmose.android.adapters.FurnitureActionListener
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.Category
import com.talrerel.osmose.core.model.objects.server.CategoryChild
import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.ServerCapture
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.NavigationScreen

/**
 * A list of furnitures of the catalog screen: the furnitures of a category (directly or with its
 * sub-categories), a collection, the bookmarks or the search results, as its catalog item says.
 * Tapping a furniture opens its datasheet in the screen's navigation.
 */
class CatalogCategoryChildFragment : BaseFragment<CatalogRecyclerHolder>(), OnItemsAvailableListener,
    FurnitureActionListener {

    /** The item this list shows, from the arguments (CATALOG_ITEM_KEY). */
    val catalogItem: CatalogItem by lazy(CatalogItemArgumentReader(this))

    /** The catalog controller of the screen, set while attached. */
    lateinit var parametricController: CatalogParametricController

    lateinit var adapter: CategoryChildAdapter

    /** The selection of the list: one furniture (the one a replacement list starts with). */
    internal val actionMode by lazy { SelectionActionMode(adapter, SelectionMode.SINGLE_SELECTION) }

    /** One column where the catalog tabs are shown at the bottom of the configurator. */
    internal val isSingleColumn: Boolean
        get() = (parametricController.multiCatalogController as CatalogTabController?)?.bottomDisplay ?: false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parametricController = (controller!! as BaseActivity).getController(targetedController!!) as CatalogParametricController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val catalog = catalogItem.catalog
        val photoStyle = if (catalog != null) PhotoStyles.resolvePhotoStyle(catalog, catalogItem.category) else PhotoFitStyle.PARENT_POLICY
        adapter = CategoryChildAdapter(this, controller as BaseActivity, catalog, photoStyle, isSingleColumn, true)
        adapter.listeners.add(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateView(inflater, container, savedInstanceState, R.layout.fragment_categories)
        runWhenReady(CatalogRecyclerConfigurator(this, view))
        runWhenReady(CatalogRecyclerAttacher(this))
        return view
    }

    override fun createViewContent(root: View): CatalogRecyclerHolder = CatalogRecyclerHolder(root)

    /** Loads the list when it is empty or when one of the given screens changed. */
    override fun addItems(vararg refreshables: NavigationScreen) {
        runWhenReady(CatalogChildrenUpdate(arrayOf(*refreshables), this))
    }

    /** The list shows items: scroll back to the saved place, preselect, hide the loading view. */
    override fun onItemsAvailable() {
        runWhenReady(CatalogRecyclerSetup(this))
    }

    /** The furnitures directly in the item's category. */
    fun getDirectChildren(filter: DisplayableFilter): Flowable<CategoryChild> =
        furnituresOf(listOfNotNull(catalogItem.category), filter)

    /**
     * The furnitures of the item's category and of its sub-categories, each once; for a catalog's
     * own item, those of each of its main categories.
     */
    fun getAllChildren(filter: DisplayableFilter): Flowable<CategoryChild> =
        allCategories().concatMap { furnituresOf(it, filter) }.distinct { (it as Furniture).id() }

    /** The item's category and its sub-categories; for a catalog's own item, its main categories and theirs. */
    private fun allCategories(): Flowable<List<Category>> {
        val category = catalogItem.category
        val catalog = catalogItem.catalog
        return when {
            category != null -> Flowable.just(listOf(category) + category.categoryChildren())
            catalog != null -> DataLayer.categoryData.observeCategories(catalog)
                // The main categories come without their children, which CategoryChildrenLoader fills.
                .map { main -> main.onEach { CategoryChildrenLoader(DataLayer.categoryData).apply(it) } }
                .map { main -> main.flatMap { listOf(it) + it.categoryChildren() } }
            else -> Flowable.empty()
        }
    }

    /** The furnitures of the item's collection. */
    fun getCollection(filter: DisplayableFilter): Flowable<CategoryChild> =
        getAllChildren(filter).filter { child ->
            val collection = catalogItem.collection
            collection == null || (child as Furniture).collection()?.id() == collection.id()
        }

    /**
     * The furnitures of the item's category (and its sub-categories) that match the screen's search
     * and, once the parametric steps hold complete values, fit them.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSearchResults(filter: DisplayableFilter): Flowable<CategoryChild> =
        allCategories().concatMap(
            CategoryFurnitureSearchMapper(parametricController.catalogData.search as FurnitureSearch, this, filter)
                as io.reactivex.rxjava3.functions.Function<List<Category>, Flowable<CategoryChild>>
        )

    /** The bookmarked furnitures, in the order they were bookmarked. */
    val bookmarks: Flowable<CategoryChild>
        get() = Flowable.fromCallable { DatabaseManager.getInstance().bookmarksTable().bookmarkedIds() }
            .concatMap { ids -> DataLayer.furnitureData.getByIds(ids).toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER) }
            .map { it as CategoryChild }
            .subscribeOn(Schedulers.io())

    private fun furnituresOf(categories: List<Category>, filter: DisplayableFilter): Flowable<CategoryChild> =
        Flowable.fromIterable(categories)
            .concatMap { DataLayer.furnitureData.loadItems(it, null, filter, RoomFilter.EXCLUDE_ROOMS) }
            .concatMapIterable { it as List<CategoryChild> }
            .subscribeOn(Schedulers.io())

    override fun onFurnitureSelected(item: CategoryChildAdapterItem, furniture: Furniture) {
        // In the collection to replace a furniture from, the one chosen takes its place in the 3D view.
        if (catalogItem.type == CatalogListType.COLLECTION_FOR_REPLACEMENT) return parametricController.visualize(furniture, true)
        // The home has no datasheet of its own: from its Catalog panel the furniture opens in CatalogActivity.
        if (parametricController.displayMode == app.catalog.CatalogDisplayMode.HOME) return parametricController.showFurnitureInCatalog(furniture)
        parametricController.catalogData.currentMode?.showItem(
            CatalogItem.createFromFurniture(furniture, null), false, false, app.ui5.ScrollMode.ANIMATE,
        )
    }

    override fun onCaptureSelected(categoryChild: CategoryChildAdapterItem, capture: ServerCapture) {}

    /**
     * A row's bookmark mark was tapped: the furniture goes in or out of the bookmarks, and the
     * lists redraw their marks.
     */
    override fun onFurnitureQuantityChanged(item: CategoryChildAdapterItem, furniture: Furniture, quantity: Int) {
        app.furniture.CollectionUtils.handleFurniture(
            furniture,
            subscriptions,
            { _: Boolean -> activityHost?.refreshViews(NavigationScreen.BOOKMARKS) },
            { error: Throwable -> activityHost?.onError(app.message.ErrorMapper.map(error).message) },
        )
    }

    /**
     * A row's visualize button was tapped (the adapter's selectFurniture, for a displayable furniture):
     * the furniture is shown in 3D, added to the configurator's project from its catalog.
     */
    override fun onFurnitureRemoved(item: CategoryChildAdapterItem, furniture: Furniture) =
        parametricController.visualize(furniture, true)

    override fun onFurnitureLongPressed(item: CategoryChildAdapterItem, furniture: Furniture, quantity: Int): Boolean = false

    override fun showMessage(message: String) {
        android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
    }
}
