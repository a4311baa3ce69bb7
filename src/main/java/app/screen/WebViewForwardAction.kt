package app.screen

/**
 * Goes forward without checking canGoForward first.
 */
internal object WebViewForwardAction : (WebViewSimpleViewHolder) -> Unit {

  override fun invoke(holder: WebViewSimpleViewHolder) {
    holder.webView.goForward()
  }
}
