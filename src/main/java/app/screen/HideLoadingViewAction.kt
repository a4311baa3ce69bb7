/*
 * Asks the cart's loading view holder to schedule hiding the loading view.
 */
package app.screen

object HideLoadingViewAction : (CartViewHolder) -> Unit {
    /**
     * The !! throws if loadingHolder is null.
     */
    override fun invoke(viewHolder: CartViewHolder) =
        viewHolder.loadingHolder!!.scheduleHide()
}
