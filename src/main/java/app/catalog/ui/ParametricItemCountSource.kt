/*
 * Loads the displayable, non-room furniture of the fragment's category and expects exactly one
 * emission. That value goes to the first-furniture consumer, and any error goes to the
 * error-message consumer. The subscription is returned.
 */
package app.catalog.ui

import app.catalog2.DisplayableFilter
import app.catalog2.RoomFilter
import app.datalayer.factory.DataLayer
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountOptissimeFragment

internal class ParametricItemCountSource(
  private val fragment: CatalogParametricItemCountOptissimeFragment,
) : () -> Any {
  override fun invoke(): Any =
    DataLayer.furnitureData
      .loadItems(
        fragment.catalogItem.category!!,
        null,
        DisplayableFilter.ONLY_DISPLAYABLE,
        RoomFilter.EXCLUDE_ROOMS,
      )
      .singleOrError()
      .subscribe(
        FirstFurnitureConsumer(fragment),
        ErrorMessageConsumer(fragment),
      )
}
