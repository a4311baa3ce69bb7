/*
 * Moves the holder's web view one step back in its history.
 */
package app.screen

internal object WebViewBackAction : (WebViewHolder) -> Unit {

  override fun invoke(holder: WebViewHolder) {
    holder.webView.goBack()
  }
}
