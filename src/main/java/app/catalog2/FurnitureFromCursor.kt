/*
 * Turns each cursor row into a Furniture through FurnitureData.readFurniture. It reuses the one
 * FurnitureTempData given at construction for every row and passes an empty map.
 */
package app.catalog2

import com.talrerel.osmose.core.model.objects.server.Furniture
import com.talrerel.osmose.core.model.objects.server.Furniture.FurnitureTempData
import app.datalayer.factory.DatabaseCursor

internal class FurnitureFromCursor(
    private val cache: FurnitureData,
    private val furnitureData: FurnitureTempData,
) : (DatabaseCursor) -> Furniture {
    override fun invoke(input: DatabaseCursor): Furniture = with(cache) {
        readFurniture(furnitureData, input, emptyMap())
    }
}
