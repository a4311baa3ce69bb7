package app.navigation.drawer

import com.talrerel.osmose.android.util.views.TalrerelWebView
import com.talrerel.osmose.android.monsieurmeuble.R

/** Finds the web view of the web form screen (ItemViewHolder) in its layout. */
class WebViewProvider(private val holder: ItemViewHolder) : () -> TalrerelWebView {
    override fun invoke(): TalrerelWebView = holder.root.findViewById(R.id.webview)
}
