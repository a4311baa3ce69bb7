/*
 * Returns the web view's previous button, looked up by id under the holder's container view on
 * each call.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageButton

class WebViewPreviousButtonFinder(private val holder: WebViewHolder) : () -> TalrerelImageButton {
  override fun invoke(): TalrerelImageButton = holder.containerView.findViewById(R.id.webview_previous)
}
