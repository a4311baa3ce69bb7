/*
 * Loads the rows of a catalog grid adapter when the adapter is built. One of three data-layer
 * sources is chosen from the fragment's catalog item and run on an IO thread. Each result is
 * wrapped in a CategoryGridItem with the given style and posted on the main thread. The
 * subscription is added to the fragment's subscriptions under DataTarget.DATA, and load errors
 * reach the host's onError as a mapped message.
 */
package com.talrerel.osmose.android.adapters

import adapter.SectionableItem
import app.adapter.BaseItemAdapter
import app.catalog.navigation.CatalogListType
import app.catalog.navigation.CatalogSection
import app.datalayer.factory.DataLayer
import app.ui2.DataTarget
import app.util2.PhotoFitStyle
import callbacks.CatalogCallbacks
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryGridFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The grid of a catalog screen: the catalogs (root), the main categories of a catalog, or the
 * sub-categories of a category, as the fragment's catalog item says. The list loads from the
 * catalog cache when the adapter is made; a tap hands the item to the fragment.
 */
class AppVariantCompanion(
    private val fragment: CatalogCategoryGridFragment,
    private val itemStyle: CategoryItemStyle,
    @Suppress("unused") private val displayMode: ItemDisplayMode,
    @Suppress("unused") private val photoStyle: PhotoFitStyle,
    @Suppress("unused") private val randomNames: List<String>,
    @Suppress("unused") private val isCompact: Boolean,
) : BaseItemAdapter(fragment) {

    init {
        // The fragment must already hold its catalog item, or the !! throws here.
        val item = fragment.catalogItem!!
        fragment.subscriptions.add(
            DataTarget.DATA,
            children(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items -> postItems(items.map { CategoryGridItem(it, itemStyle) }) }, { fragment.activityHost?.onError(app.message.ErrorMapper.map(it).message) }),
        )
    }

    private fun children(item: CatalogItem): Flowable<List<CatalogItem>> {
        val context = fragment.requireContext().applicationContext
        val catalog = item.catalog
        val category = item.category
        return when {
            // The catalog list is read once, and getAllCatalogs gets true only for
            // CATALOGS_FOR_SEARCH items, which reach this branch through the catalogs section or a
            // null catalog.
            item.type == CatalogListType.CATALOGS || item.section == CatalogSection.CATALOGS || catalog == null ->
                Flowable.fromCallable { DataLayer.catalogData.getAllCatalogs(item.type == CatalogListType.CATALOGS_FOR_SEARCH).map { CatalogItem.fromCatalog(it, null) } }
            // With a catalog but no category, the catalog's main categories are observed;
            // otherwise the category's children are.
            category == null ->
                DataLayer.categoryData.observeCategories(catalog).map { list -> list.map { CatalogItem.fromCategory(context, catalog, it) } }
            else ->
                DataLayer.categoryData.observeChildren(category).map { list -> list.map { CatalogItem.fromCategory(context, catalog, it) } }
        }
    }

    /**
     * Rows must be CategoryGridItems and the fragment must implement CatalogCallbacks, or one of
     * the casts throws.
     */
    override fun onItemClick(item: SectionableItem, position: Int) {
        (fragment as CatalogCallbacks).onCatalogItemClicked((item as CategoryGridItem).content)
    }
}
