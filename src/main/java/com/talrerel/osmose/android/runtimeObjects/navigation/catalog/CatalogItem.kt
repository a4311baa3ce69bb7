package com.talrerel.osmose.android.runtimeObjects.navigation.catalog

import android.content.Context
import app.catalog.navigation.CatalogListType
import app.catalog.navigation.CatalogOrigin
import app.catalog.navigation.CatalogSection
import app.catalog.navigation.CategoryById
import app.catalog.navigation.CategoryToCatalogItem
import app.catalog2.CategoryChildrenLoader
import app.datalayer.factory.DataLayer
import app.navigation.DisplayableItem
import androidx.fragment.app.FragmentActivity
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Category
import com.talrerel.osmose.core.model.objects.server.Company
import com.talrerel.osmose.core.model.objects.server.FCollection
import com.talrerel.osmose.core.model.objects.server.Furniture
import io.reactivex.rxjava3.core.Single
import java.io.Serializable

/**
 * One place in the catalog navigation: what list it shows (catalogs, a catalog's or category's
 * children, a collection, bookmarks, search results, a datasheet, a parametric form) and the
 * catalog, category, collection or furniture it shows it for.
 */
class CatalogItem(
    @JvmField val type: CatalogListType,
    @JvmField val catalog: Catalog? = null,
    @JvmField val company: Company? = null,
    @JvmField val category: Category? = null,
    @JvmField val collection: FCollection? = null,
    @JvmField val section: CatalogSection? = null,
    @JvmField val title: String? = null,
    @JvmField val furniture: Furniture? = null,
    @JvmField val configurationPair: ConfigurationPair? = null,
    @JvmField val origin: CatalogOrigin = CatalogOrigin.CLASSIC,
    /** Run once the parametric form of [createParametric] or [create] is validated. */
    @field:Transient @JvmField val endAction: Any? = null,
) : DisplayableItem {

    /** The furniture a datasheet or parametric item is about, and its configuration once made. */
    class ConfigurationPair(@JvmField var furnitureId: Long) : Serializable {
        @field:Transient
        @JvmField
        var configuration: Configuration? = null
    }

    val configuration: Configuration?
        get() = configurationPair?.configuration

    /** Scroll position of the list shown for this item, kept while another item is shown over it. */
    @JvmField
    var position: Int? = null

    /** Datasheets and parametric forms are pushed over the list they were opened from. */
    override fun isStackable(): Boolean = type == CatalogListType.DATASHEET || type.isParametricDisplay

    /** The same place shown as another kind of list (e.g. the search results of this place). */
    fun withListType(listType: CatalogListType): CatalogItem =
        CatalogItem(listType, catalog, company, category, collection, section, title, furniture, configurationPair, origin, endAction)

    /** The top of the navigation this item belongs to: its catalog, or the catalogs list. */
    fun toRoot(): CatalogItem =
        if (catalog != null) fromCatalog(catalog, company) else rootItem()

    companion object {
        /** The list of all catalogs. */
        @JvmStatic
        fun rootItem(): CatalogItem = CatalogItem(CatalogListType.CATALOGS, section = CatalogSection.CATALOGS)

        /** The main categories of a catalog. */
        @JvmStatic
        fun fromCatalog(catalog: Catalog, company: Company?): CatalogItem =
            CatalogItem(CatalogListType.DIRECT_CHILDREN, catalog, company, section = CatalogSection.MAIN_CATEGORIES)

        /** A category's subcategories, or its furnitures when it has no subcategory. */
        @JvmStatic
        @JvmOverloads
        fun fromCategory(
            context: Context,
            catalog: Catalog? = null,
            category: Category,
            origin: CatalogOrigin = CatalogOrigin.CLASSIC,
        ): CatalogItem {
            // The category's children are read from the data layer, so one holding categories lists them.
            CategoryChildrenLoader(DataLayer.categoryData).apply(category)
            val section = if (category.categoryChildren().isNullOrEmpty()) CatalogSection.FURNITURES else CatalogSection.CATEGORIES
            return CatalogItem(
                CatalogListType.DIRECT_CHILDREN,
                catalog ?: category.catalog(),
                category = category,
                collection = category.collection(),
                section = section,
                origin = origin,
            )
        }

        /** Loads the category of that id and makes its item; the load runs where it is subscribed. */
        @JvmStatic
        fun forCategory(activity: FragmentActivity, categoryId: Long, origin: CatalogOrigin): Single<CatalogItem> =
            Single.just(categoryId)
                .map(CategoryById(categoryId))
                .map(CategoryToCatalogItem(activity, origin))
                .map { it as CatalogItem }

        /** The datasheet of a furniture, under the given title (or the furniture's own). */
        @JvmStatic
        fun createFromFurniture(furniture: Furniture?, title: String?): CatalogItem =
            CatalogItem(
                CatalogListType.DATASHEET,
                furniture?.catalog(),
                category = null,
                collection = furniture?.takeIf { it.hasCollection() }?.collection(),
                section = CatalogSection.FURNITURES,
                title = title,
                furniture = furniture,
                configurationPair = furniture?.let { ConfigurationPair(it.id()) },
            )

        /** The parametric form (dimensions) of a furniture, before its configuration is opened. */
        @JvmStatic
        fun createParametric(catalog: Catalog?, furniture: Furniture?, configuration: Configuration?, action: Any?): CatalogItem =
            CatalogItem(
                CatalogListType.PARAMETRIC_DIMENSIONS,
                catalog,
                furniture = furniture,
                section = CatalogSection.FURNITURES,
                configurationPair = furniture?.let { ConfigurationPair(it.id()).also { pair -> pair.configuration = configuration } },
                endAction = action,
            )

        /** The parametric form of a configuration still missing its dimensions. */
        @JvmStatic
        fun create(catalog: Catalog, company: Company?, configuration: Configuration, action: Any?): CatalogItem =
            CatalogItem(
                CatalogListType.PARAMETRIC_DIMENSIONS,
                catalog,
                company,
                furniture = configuration.furniture(),
                section = CatalogSection.FURNITURES,
                configurationPair = ConfigurationPair(configuration.furniture().id()).also { it.configuration = configuration },
                endAction = action,
            )

        /** With a single catalog the app opens straight into it instead of the catalogs list. */
        @JvmStatic
        fun isCatalogMode(context: Context): Boolean = DataLayer.catalogData.getAllCatalogs(false).size == 1

        /** Where the catalog opens from a menu: the single catalog, or the catalogs list. */
        @JvmStatic
        fun getCatalogItem(context: Context): CatalogItem {
            if (isCatalogMode(context)) {
                val catalog = DataLayer.catalogData.getAllCatalogs(false).first()
                return fromCatalog(catalog, null)
            }
            return rootItem()
        }
    }
}
