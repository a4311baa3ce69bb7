/*
 * Maps each RecapStyle to its recap CatalogViewMode: CART gives RECAP_CART and ALL gives
 * RECAP_ALL. Any other style throws IllegalArgumentException.
 */
package app.visualization

import app.cart.RecapStyle
import app.configurator.CatalogViewMode

object RecapStyleMapper {
  fun mapRecapStyle(style: RecapStyle) = when (style) {
    RecapStyle.CART -> CatalogViewMode.RECAP_CART
    RecapStyle.ALL -> CatalogViewMode.RECAP_ALL
    else -> throw IllegalArgumentException("Unsupported recap style : $style")
  }
}
