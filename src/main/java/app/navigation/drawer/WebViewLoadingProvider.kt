package app.navigation.drawer

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Finds the loading view of the web form screen (ItemViewHolder) in its layout. */
class WebViewLoadingProvider(private val holder: ItemViewHolder) : () -> View {
    override fun invoke(): View = holder.root.findViewById(R.id.webview_loading)
}
