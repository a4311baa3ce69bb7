/*
 * Sets a shade category's partsCount by running a shade search for the given shade, limited to the
 * ids that the category's subCategoriesWithAllChildren returns. The search runs through the cache
 * of the cached shade category data, and the result is written straight onto the category.
 */
package app.toolbox

import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.shade.ShadeCategoryData
import app.shade.ShadeSearchRequest
import app.shade.cache
import app.datalayer.factory.getInstance
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory

internal object ShadeCategoryPartsCounter : (ShadeCategory, Shade) -> Unit {
    override fun invoke(category: ShadeCategory, shade: Shade) {
        // The code expects a data layer to exist and expects its SHADE_CATEGORIES entry to be
        // ShadeCategoryData; otherwise the !! or the cast throws.
        val search = DataLayer.getInstance()!!
            .getData(CachedDataType.SHADE_CATEGORIES) as ShadeCategoryData
        val parts = ShadeSearch.ShadeSearchOutput.empty()
        // The filter starts from an empty search output, so the category ids set here are its only
        // restriction.
        parts.setCategoryIds(category.subCategoriesWithAllChildren().map { it.id })
        // Cached per (relationship, category) pair
        category.partsCount = search.cache.search(
            Pair(shade.relationship(), category),
            ShadeSearchRequest(
                shade,
                parts
            )
        )
    }
}
