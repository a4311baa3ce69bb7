/*
 * If the web view can go back, it does so and returns true; otherwise it returns false.
 */
package app.screen

import kotlin.jvm.functions.Function2

internal object WebViewCanGoBackAction : (WebViewHolder, () -> Boolean) -> Boolean {

  override fun invoke(holder: WebViewHolder, callback: () -> Boolean): Boolean {
    return if (holder.webView.canGoBack()) {
      holder.webView.goBack()
      true
    } else {
      false
    }
  }
}
