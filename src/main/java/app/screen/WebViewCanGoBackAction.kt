package app.screen

import app.callbacks.BinaryAction

/**
 * Goes back in the web view when it can; returns whether the back step was taken.
 */
internal object WebViewCanGoBackAction : BinaryAction<WebViewSimpleViewHolder, () -> Unit, Boolean> {

  override fun invoke(holder: WebViewSimpleViewHolder, callback: () -> Unit): Boolean {
    return if (holder.webView.canGoBack()) {
      holder.webView.goBack()
      true
    } else {
      false
    }
  }
}
