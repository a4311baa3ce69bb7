package app.screen

/**
 * Update the navigation buttons depending on the page we are at.
 */
object WebViewNavigationButtonsUpdater : (WebViewPanelHolder) -> Unit {
  /**
   * Back and forward buttons follow the current web view's history on every call.
   */
  override fun invoke(holder: WebViewPanelHolder) {
    holder.run {
      formLink.value.isEnabled = webView.canGoBack()
      photoLink.value.isEnabled = webView.canGoForward()
    }
  }
}
