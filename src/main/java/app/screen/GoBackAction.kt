package app.screen

/**
 * Goes back in the web view without checking history first.
 */
object GoBackAction : (WebViewCartViewHolder) -> Unit {
    override fun invoke(holder: WebViewCartViewHolder) =
        holder.webView.goBack()
}
