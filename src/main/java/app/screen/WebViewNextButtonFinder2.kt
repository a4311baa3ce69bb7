/*
 * Finds the panel's next button by id in its root view, searching again on every call.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageButton

internal class WebViewNextButtonFinder2(private val holder: WebViewPanelHolder) : () -> TalrerelImageButton {

  override fun invoke(): TalrerelImageButton {
    return holder.root.findViewById(R.id.webview_next)
  }
}
