/*
 * Goes back one page in the panel's web view when its history allows.
 */
package app.screen

object GoBackIfPossibleAction :
    (WebViewPanelHolder, () -> Boolean) -> Boolean {
    /**
     * Returns true only when it navigated back.
     */
    override fun invoke(
        holder: WebViewPanelHolder,
        done: () -> Boolean,
    ): Boolean = if (holder.webView.canGoBack()) {
        holder.webView.goBack()
        true
    } else {
        false
    }
}
