/*
 * Removes the cart web view fragment from the cart fragment's attached activity.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.WebViewCart

internal class WebViewCartOpener(private val cart: WebViewCart) : () -> Unit {

  override fun invoke() {
    CartWebViewFragmentRemover.removeCartWebViewFragment(cart.requireActivity())
  }
}
