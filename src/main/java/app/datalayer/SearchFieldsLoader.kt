/*
 * Runs as a Callable that turns a catalog's search configuration into FurnitureFields, or into an
 * empty list when there is no configuration. A local add helper wraps each enabled field in
 * ProductSheetField temp data. The order of the calls below fixes the field order: search box, X,
 * Y, Z, name, reference, collection, provider.
 */
package app.datalayer

import app.catalog2.FurnitureData
import com.talrerel.osmose.core.model.enums.fields.FieldSearchType
import com.talrerel.osmose.core.model.enums.fields.FieldType
import com.talrerel.osmose.core.model.enums.furniture.SearchField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureFields
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.ProductSheetField
import java.util.concurrent.Callable

/**
 * Builds the search fields of a catalog from its search configuration: the simple search text box
 * when the catalog has a search, then each enabled predefined field (dimensions as ranges, the
 * texts as "contains"), named by the catalog.
 */
class SearchFieldsLoader(
    private val catalog: Catalog,
    @Suppress("unused") private val source: FurnitureData,
) : Callable<FurnitureFields> {
    override fun call(): FurnitureFields {
        val config = catalog.searchConfiguration() ?: return FurnitureFields(emptyList())
        val data = config.data
        val fields = ArrayList<FurnitureField>()
        fun add(enabled: Boolean, predefined: SearchField, name: String?, type: FieldType, searchType: FieldSearchType) {
            if (!enabled) return
            // Ids come out as -1 minus the ordinal: ordinal 0 gives -1, ordinal 5 gives -6.
            val temp = ProductSheetField.ProductSheetFieldTempData()
            // Predefined fields are not product sheet rows: each gets its own negative id.
            temp.id = -1L - predefined.ordinal
            temp.type = type
            // A null catalog-given name falls back to the field's serverValue. SEARCH always takes
            // that fallback, since its name is passed as null.
            temp.name = name ?: predefined.serverValue
            // position counts the fields already added, so enabled fields number 0, 1, 2 with no
            // gaps. If only Y and NAME are enabled, they get 0 and 1.
            temp.position = fields.size
            temp.predefinedSearchField = predefined
            temp.searchType = searchType
            fields += FurnitureField.from(ProductSheetField(temp))
        }
        // The simple search box is gated by isSearchEnabled on the configuration itself, not by a
        // flag in data.
        add(config.isSearchEnabled, SearchField.SEARCH, null, FieldType.TEXT, FieldSearchType.CONTAINS)
        // Dimensions are NUMERIC with MINMAX search, that is, a range.
        add(data.xSearchEnabled, SearchField.X, data.xSearchName, FieldType.NUMERIC, FieldSearchType.MINMAX)
        add(data.ySearchEnabled, SearchField.Y, data.ySearchName, FieldType.NUMERIC, FieldSearchType.MINMAX)
        add(data.zSearchEnabled, SearchField.Z, data.zSearchName, FieldType.NUMERIC, FieldSearchType.MINMAX)
        add(data.nameSearchEnabled, SearchField.NAME, data.nameSearchName, FieldType.TEXT, FieldSearchType.CONTAINS)
        add(data.referenceSearchEnabled, SearchField.REFERENCE, data.referenceSearchName, FieldType.TEXT, FieldSearchType.CONTAINS)
        add(data.collectionSearchEnabled, SearchField.COLLECTION, data.collectionSearchName, FieldType.TEXT, FieldSearchType.CONTAINS)
        add(data.providerSearchEnabled, SearchField.PROVIDER, data.providerSearchName, FieldType.TEXT, FieldSearchType.CONTAINS)
        return FurnitureFields(fields)
    }
}
