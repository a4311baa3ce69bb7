/*
 * Returns the web view's next button, looked up by id under the holder's container view.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageButton

class WebViewNextButtonFinder(private val holder: WebViewHolder) : () -> TalrerelImageButton {
  override fun invoke(): TalrerelImageButton = holder.containerView.findViewById(R.id.webview_next)
}
