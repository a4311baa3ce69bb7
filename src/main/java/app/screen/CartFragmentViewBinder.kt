/*
 * Wires the cart screen. It gives the send button a click target on the fragment, sets up the cart
 * list in a one-column grid over the fragment's adapter, and shows an empty-cart sentence when
 * there is nothing to list. The grid is registered with the fragment's disposables before it is
 * attached.
 */
package app.screen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.CartFragment
import com.talrerel.osmose.android.monsieurmeuble.R

class CartFragmentViewBinder(
  private val rootView: View,
  private val fragment: CartFragment
) : (CartViewHolder) -> Unit {
  override fun invoke(p1: CartViewHolder) {
    fragment.run {
      p1.sendButton.setOnClickListener(app.ui.TargetClickListener(this, 3))
    }
    val recyclerView = this.rootView.findViewById<RecyclerView>(R.id.fragment_cart_recycler)
    recyclerView.setHasFixedSize(true)
    val emptyView = this.rootView.findViewById<TextView>(android.R.id.empty).apply {
      setText(R.string.sentence_empty_cart)
    }
    // The fragment's adapter must already be set, or this throws.
    val view = ChooserGridLayout.create(recyclerView, fragment.adapter!!, 1)
    view.emptyView = emptyView
    fragment.disposables.add(view)
    view.attach()
  }
}
