package app.screen

/**
 * Moves the cart web view one page forward in its history.
 */
object GoForwardAction : (WebViewCartViewHolder) -> Unit {
  override fun invoke(p1: WebViewCartViewHolder) {
    p1.webView.goForward()
  }
}
