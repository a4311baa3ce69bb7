/*
 * Moves the panel's web view one step back in its history.
 */
package app.screen

object GoBackAction : (WebViewPanelHolder) -> Unit {
    override fun invoke(holder: WebViewPanelHolder) =
        holder.webView.goBack()
}
