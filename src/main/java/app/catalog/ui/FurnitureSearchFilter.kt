package app.catalog.ui

import com.talrerel.osmose.core.model.enums.Dimension
import com.talrerel.osmose.core.model.enums.furniture.SearchField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch
import com.talrerel.osmose.core.model.objects.server.CategoryChild
import com.talrerel.osmose.core.model.objects.server.Furniture
import io.reactivex.rxjava3.functions.Predicate
import java.math.BigDecimal

/**
 * Keeps the furnitures that match every activated field of the catalog's search: the search box
 * finds its text in the name, reference, provider or collection; the name, reference, provider and
 * collection fields in theirs (ignoring case); a dimension must lie within its bounds (a bound left
 * empty is open). With no activated field every furniture is kept.
 */
class FurnitureSearchFilter(private val search: FurnitureSearch) : Predicate<CategoryChild> {

    override fun test(child: CategoryChild): Boolean {
        val furniture = child as? Furniture ?: return false
        return search.activatedPredefinedFields().all { matches(furniture, it) }
    }

    private fun matches(furniture: Furniture, field: FurnitureField): Boolean = when (field.predefined) {
        SearchField.SEARCH, SearchField.SIMPLE_SEARCH ->
            listOf(furniture.name(), furniture.reference(), furniture.providerName(), furniture.collection()?.name())
                .any { contains(it, field.textMainValue) }
        SearchField.NAME -> contains(furniture.name(), field.textMainValue)
        SearchField.REFERENCE -> contains(furniture.reference(), field.textMainValue)
        SearchField.PROVIDER -> contains(furniture.providerName(), field.textMainValue)
        SearchField.COLLECTION -> contains(furniture.collection()?.name(), field.textMainValue)
        SearchField.X, SearchField.DIMENSION_X -> within(furniture, Dimension.X, field)
        SearchField.Y, SearchField.DIMENSION_Y -> within(furniture, Dimension.Y, field)
        SearchField.Z, SearchField.DIMENSION_Z -> within(furniture, Dimension.Z, field)
        null -> true
    }

    private fun contains(value: String?, text: String?): Boolean =
        text.isNullOrBlank() || value?.contains(text.trim(), ignoreCase = true) == true

    private fun within(furniture: Furniture, dimension: Dimension, field: FurnitureField): Boolean {
        // An absent dimension cannot meet a bound.
        furniture.getDimensionAsString(dimension, false) ?: return false
        val value: BigDecimal = furniture.getDimension(dimension)
        val min = field.numericMinValue ?: field.numericMainValue
        val max = field.numericMaxValue ?: field.numericMainValue
        return (min == null || value >= min) && (max == null || value <= max)
    }
}
