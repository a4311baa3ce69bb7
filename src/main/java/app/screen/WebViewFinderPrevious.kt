/*
 * Finds the web view by id in a WebViewPanelHolder's root, looking it up again on every call.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelWebView

internal class WebViewFinderPrevious(
  private val holder: WebViewPanelHolder
) : () -> TalrerelWebView {

  override fun invoke(): TalrerelWebView {
    return holder.root.findViewById(R.id.webview)
  }
}
