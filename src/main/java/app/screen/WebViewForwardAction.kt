/*
 * Moves the holder's web view one step forward in its history.
 */
package app.screen

internal object WebViewForwardAction : (WebViewHolder) -> Unit {

  override fun invoke(holder: WebViewHolder) {
    holder.webView.goForward()
  }
}
