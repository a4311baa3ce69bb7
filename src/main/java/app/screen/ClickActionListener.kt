/*
 * One click listener whose kind code picks its behaviour and decides how its three untyped slots
 * are cast. Kind 0 shows a price dialog over the cart fragment. Kind 1 shows the same dialog
 * through the catalog navigation's active fragment manager. Any other kind animates a view in and
 * hands a callback to the tutorial fragment. The slots must hold the types the chosen branch casts
 * to, or the click ends in a ClassCastException.
 */
package app.screen

import android.view.View
import app.ui2.BaseNavigation
import app.catalog.CatalogSearchView
import app.dialogs.MessageDialog
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import app.visualization.ClickActionListener as VisualizationClickActionListener
import app.visualization.VisualizationTutoFragment
import com.talrerel.osmose.android.activities.fragments.CartFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ClickActionListener(
  val kind: Int,
  val target: Any?,
  val payload: Any?,
  val extra: Any?
) : View.OnClickListener {
  /**
   * Builds a kind 1 listener, with the catalog view in target, the price text in payload and the
   * configuration in extra.
   */
  constructor(
    catalogController: CatalogSearchView,
    configuration: Configuration,
    priceInformation: String
  ) : this(
    1,
    catalogController,
    priceInformation,
    configuration
  )

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        // Kind 0 needs a CartViewHolder in target, the price text in payload and the CartFragment
        // in extra.
        val holder = target as CartViewHolder
        val priceDetails = payload as String
        val cart = extra as CartFragment

        MessageDialog
          .create(
            title =
              app.support.SupportHelpers.stringFromView(
                holder,
                R.string.price
              ),
            message = priceDetails,
            positiveText =
              app.support.SupportHelpers.stringFromView(
                holder,
                R.string.ok
              )
          )
          .show(
            cart.childFragmentManager,
            "CartPriceDetail"
          )
      }
      1 -> {
        val navigation = target as CatalogSearchView
        val configuration = extra as Configuration
        val priceDetails = payload as String
        // The catalog view must also be a BaseNavigation for this cast to pass.
        navigation as BaseNavigation
        // With no active fragment manager the click does nothing.
        navigation
          .activeFragmentManager
          ?.run {
            MessageDialog
              .create(
                title =
                  app.support.SupportHelpers.stringFromController(
                    navigation,
                    R.string.price
                  ),
                message = priceDetails,
                positiveText =
                  app.support.SupportHelpers.stringFromController(
                    navigation,
                    R.string.ok
                  )
              )
              .show(
                this,
                "DatasheetPriceDetail"
              )
          }
      }
      else -> {
        // target is declared nullable, but the animation below requires it to be non-null.
        val view = target as View?
        val fragment = payload as VisualizationTutoFragment
        val callBack = extra as () -> Unit
        ViewAnimator.animateView(
          view!!,
          TransitionType.FROM_SIDE_VERTICAL
        )

        // The tutorial's main view will then run the callback on click, and the same callback is
        // also stored as pending on the fragment.
        fragment
          .main
          .setOnClickListener(
            VisualizationClickActionListener(
              callBack, 1
            )
          )
        fragment.pendingCallback =
          callBack
      }
    }
  }
}
