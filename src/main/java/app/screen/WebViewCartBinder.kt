/*
 * Binds the cart web panel. Without a cart title to use as the address, it reports an error to the
 * hosting activity and stops. Otherwise it wires the form and photo links to the cart, configures
 * and loads the web view, and activates the bridge with the buy label.
 */
package app.screen

import app.message.ErrorMapper
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.WebViewCart
import com.talrerel.osmose.android.monsieurmeuble.R
import java.util.LinkedHashMap

class WebViewCartBinder(
  private val webViewCart: WebViewCart
) : (WebViewPanelHolder) -> Unit {
  override fun invoke(p1: WebViewPanelHolder) {
    val url = webViewCart.title
    // A null title is wrapped in an IllegalArgumentException and mapped by ErrorMapper, and only
    // the message reaches the activity's onError; the controller must be a BaseActivity.
    if (url == null) {
      IllegalArgumentException(
        "No cart url to display."
      ).run {
        (webViewCart.controller!! as BaseActivity).onError(ErrorMapper.map(this)
          .message)
      }
      return
    }

    webViewCart.run {
      p1.formLink.value.setOnClickListener(CartClickRouter(this, 0))
      p1.photoLink.value.setOnClickListener(CartClickRouter(this, 1))

      p1.webView.config.allowsSystemChromeColors = false
      p1.webView.setLoadingView(p1.containerView.findViewById(R.id.webview_loading))
      // The cart receives page changes itself, so it must implement that listener type.
      p1.webView.setPageChangeListener(this)
      // Loaded with an empty header map.
      p1.webView.loadUrl(url, LinkedHashMap())

      p1.bridge.value.run {
        setActive(true)
        setTitleText(app.support.SupportHelpers.stringFromView(p1, R.string.buy), false)
      }
    }
  }
}
