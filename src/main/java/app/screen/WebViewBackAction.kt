package app.screen

/**
 * Goes back without checking canGoBack first.
 */
internal object WebViewBackAction : (WebViewSimpleViewHolder) -> Unit {

  override fun invoke(holder: WebViewSimpleViewHolder) {
    holder.webView.goBack()
  }
}
