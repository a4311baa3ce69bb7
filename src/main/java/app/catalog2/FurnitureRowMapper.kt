/*
 * Adapts FurnitureData.readFurniture into a function from a cursor row to a Furniture.
 */
package app.catalog2

import app.datalayer.factory.DatabaseCursor
import com.talrerel.osmose.core.model.objects.server.Furniture

/** Maps a furniture cursor row through [FurnitureData]. */
class FurnitureRowMapper(
  private val dataLayer: FurnitureData,
  private val tempData: Furniture.FurnitureTempData,
  private val mappedFurniture: MutableMap<Long, Furniture>,
) : Function1<DatabaseCursor, Furniture> {
  /**
   * Every call shares the same tempData and mappedFurniture.
   */
  override fun invoke(input: DatabaseCursor): Furniture =
    dataLayer.readFurniture(tempData, input, mappedFurniture)
}
