/*
 * Matches the enabled state of the back and forward arrows to the web view's history.
 */
package app.screen

val updateNavigationButtonsState:
    WebViewHolder.() -> Unit
    get() = {
        backArrow.value.isEnabled = webView.canGoBack()
        forwardArrow.value.isEnabled = webView.canGoForward()
    }
