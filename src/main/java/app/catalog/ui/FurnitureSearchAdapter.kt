/*
 * Search panel for furniture in the current catalog. Field lists come from a per-catalog cache of
 * search fields, and labels, hints and headers come from each field. Every field passed in is cast
 * to FurnitureField, so other field types throw ClassCastException. describeField names dimension
 * fields with the catalog's own axis names and other predefined fields with string resources.
 * Field lists are fetched through the cache again on every property read.
 */
package app.catalog.ui

import android.content.Context
import android.view.View
import app.configurator.SearchPanel
import app.datalayer.SearchFieldsLoader
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.fields.FieldSearchType
import com.talrerel.osmose.core.model.enums.furniture.SearchField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureFields
import java.util.concurrent.ExecutionException

internal class FurnitureSearchAdapter(
    private val fragment: CatalogFragment,
    root: View,
) : SearchPanel(root) {
    fun getFurnitureFields(): FurnitureFields {
        val source = DataLayer.furnitureData
        // When no catalog is selected, the result is an empty field set rather than an error.
        val catalog =
            fragment.currentItem().catalog ?: return FurnitureFields(emptyList())
        return try {
            // The cache builds missing entries with the loader, keyed by catalog id. A loader
            // failure arrives as ExecutionException and is rethrown as IllegalArgumentException.
            source.getCache().get(catalog.id, SearchFieldsLoader(catalog, source))
        } catch (e: ExecutionException) {
            throw IllegalArgumentException("Could not find search fields for catalog ${catalog.id}", e)
        }
    }

    override fun getFallbackHint(context: Context, field: Field<*>): String {
        field as FurnitureField
        return field.productSheetField.searchName(false)
    }

    override fun getPrimaryHint(context: Context, field: Field<*>): String {
        field as FurnitureField
        return describeField(field)
    }

    override fun getDefaultLabel(context: Context, field: Field<*>): String {
        field as FurnitureField
        return describeField(field)
    }

    /**
     * Unlike getFurnitureFields, a missing catalog throws here, even for fields that do not use
     * its dimension names.
     */
    fun describeField(field: FurnitureField): String {
        val catalog =
            fragment.currentItem().catalog
                ?: throw IllegalArgumentException("Could not generate hints : no catalog found")
        return when (field.predefined) {
            SearchField.X -> catalog.xDimensionName()
            SearchField.Y -> catalog.yDimensionName()
            SearchField.Z -> catalog.zDimensionName()
            SearchField.PROVIDER -> getString(R.string.provider)
            SearchField.NAME -> getString(R.string.name)
            SearchField.REFERENCE -> getString(R.string.reference)
            SearchField.COLLECTION -> getString(R.string.collection)
            SearchField.SEARCH -> getString(R.string.search)
            // A field with no predefined kind gets an empty label; predefined kinds not listed
            // above throw.
            null -> ""
            else -> throw IllegalArgumentException("Unknown search field : ${field.predefined}")
        }
    }

    override fun getHeader(context: Context, field: Field<*>): String {
        field as FurnitureField
        return field.productSheetField.searchName(true)
    }

    override fun getLabelSpan(field: Field<*>, wide: Boolean): Int {
        field as FurnitureField
        // Min-max fields take two label columns even in narrow mode. For example, wide false with
        // MINMAX gives 2, while a plain field gives 1.
        return if (wide || field.searchType === FieldSearchType.MINMAX) 2 else 1
    }

    override fun getFieldSpan(field: Field<*>, wide: Boolean): Int {
        field as FurnitureField
        return if (wide) 2 else 1
    }

    override val simpleFields: List<Field<*>>
        get() = getFurnitureFields().simpleFields()

    override val advancedFields: List<Field<*>>
        get() = getFurnitureFields().advancedFields()

    override val isSimpleOnly: Boolean = true

    override fun hasAdvancedFields(): Boolean =
        getFurnitureFields().hasAdvancedSearch()
}
