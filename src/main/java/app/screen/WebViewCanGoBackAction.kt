package app.screen

import kotlin.jvm.functions.Function2

/**
 * Goes back in the web view when it can; returns whether the back step was taken.
 */
internal object WebViewCanGoBackAction : Function2<WebViewHolder, () -> Unit, Boolean> {

  override fun invoke(holder: WebViewHolder, callback: () -> Unit): Boolean {
    return if (holder.webView.canGoBack()) {
      holder.webView.goBack()
      true
    } else {
      false
    }
  }
}
