/*
 * Copies serializable state from the container, pager, arrows and pager-controller holders into a
 * Bundle, each under its own key.
 */
package app.home

import android.os.Bundle

class SaveHomeStateAction(
    private val outState : Bundle,
) : (HomeViewHolder) -> Unit {
    override fun invoke(withView: HomeViewHolder) {
        withView.containerHolder.apply {
            outState.putSerializable("HOME_FRAGMENT_NAVIGATION_STATE_TAG", navigationState)
        }

        withView.pagerHolder.apply {
            // The popup key comes from the pager holder's getKey, so the stored key may differ
            // from the literal.
            outState.putSerializable(getKey("ITEM_POPUP_DETAILS_STATE_KEY"), state)
            arrowsHolder.apply {
                outState.putSerializable(stateTag, iconVisibility)
            }
        }

        // Reading the lazy value creates the pager controller here if it was not yet initialized.
        withView.pagerControllerLazy.value.apply {
            outState.putSerializable(stateTag, iconVisibility)
        }
    }
}
