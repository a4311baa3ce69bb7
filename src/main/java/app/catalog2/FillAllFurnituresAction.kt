/*
 * Function object for list callbacks that passes a furniture list to FurnitureData.fillFurnitures
 * with FillMode.ALL.
 */
package app.catalog2

import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.objects.server.Furniture

internal class FillAllFurnituresAction(
    private val cache: FurnitureData,
) : (List<Furniture>) -> Unit {
    override fun invoke(furnitures: List<Furniture>) {
        cache.fillFurnitures(furnitures, FillMode.ALL)
    }
}
