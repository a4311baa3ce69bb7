/*
 * Recomputes the cart total from the controller's CONFIG items and shows or hides the price zone.
 * Each of those items becomes a quantity and configuration pair. A null total clears the text,
 * hides the total and indicative price, and removes the click listener.
 */
package app.screen

import android.view.View
import app.util2.Pair2
import com.talrerel.osmose.android.activities.fragments.CartFragment
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import app.projects.list.ProjectItemType
import app.projects.list.ProjectRecapListItem

/**
 * Function called when the price should be re-computed.
 */
class CartPriceUpdater(private val fragment: CartFragment) :
    (CartViewHolder) -> Unit {
  override fun invoke(holder: CartViewHolder) {
    val controller = fragment.cartController
    // With no cart controller, the views are left unchanged.
    if (controller != null) {
      val properties = controller.items.filter { it.type == ProjectItemType.CONFIG }
          .map { it as ProjectRecapListItem }
          .map { it -> it.recapView }
          .map { Pair2(it.quantity, it.configuration) }
      val hide = ConfigurationPrices.priceForCartTotal(properties)
      val show = hide != null
      holder.total.text = hide
      holder.priceZone.setOnClickListener(
            if (show) ConfigurationPrices.priceForDetailPopup(properties)?.let { ClickActionListener(0, holder, it, fragment) }
            else null)
      // INVISIBLE rather than GONE keeps the hidden views' layout space.
      holder.total.visibility = if (show) View.VISIBLE else View.INVISIBLE
      holder.indicativePrice.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
  }
}
