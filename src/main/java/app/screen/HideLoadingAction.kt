/*
 * Calls fade(true) on the cart's loading holder, which must be non-null.
 */
package app.screen

object HideLoadingAction : (CartViewHolder) -> Unit {
  override fun invoke(p1: CartViewHolder) {
    p1.loadingHolder!!.fade(true)
  }
}
