/*
 * Builds a title holder around the close-title container found in the web view layout. Its close
 * action removes the web view fragment from the activity that hosts it.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.WebViewSimple
import com.talrerel.osmose.android.monsieurmeuble.R
import app.visualization.ConfiguratorTitleHolder

class WebViewCloseTitleFactory(
    private val holder: WebViewHolder,
    private val simple: WebViewSimple
) : () -> ConfiguratorTitleHolder {
  override fun invoke(): ConfiguratorTitleHolder =
      ConfiguratorTitleHolder(holder.containerView.findViewById(R.id.fragment_webview_cart_close_title_container), closeAction = WebViewCloseAction(simple))
}
