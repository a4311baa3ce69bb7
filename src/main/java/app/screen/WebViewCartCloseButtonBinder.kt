/*
 * Each call builds a new ConfiguratorTitleHolder around the close-title container in the panel's
 * root view. Its closeAction is a WebViewCartOpener, which removes the cart web view fragment.
 */
package app.screen

import app.visualization.ConfiguratorTitleHolder
import com.talrerel.osmose.android.activities.fragments.WebViewCart
import com.talrerel.osmose.android.monsieurmeuble.R

internal class WebViewCartCloseButtonBinder(
  private val holder: WebViewPanelHolder,
  private val cart: WebViewCart
) : () -> ConfiguratorTitleHolder {

  override fun invoke(): ConfiguratorTitleHolder {
    return ConfiguratorTitleHolder(
      holder.root.findViewById(R.id.fragment_webview_cart_close_title_container),
      closeAction = WebViewCartOpener(cart)
    )
  }
}
