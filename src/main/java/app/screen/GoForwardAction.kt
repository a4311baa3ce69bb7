/*
 * Moves the panel's web view one step forward in its history.
 */
package app.screen

object GoForwardAction : (WebViewPanelHolder) -> Unit {
  override fun invoke(p1: WebViewPanelHolder) {
    p1.webView.goForward()
  }
}
