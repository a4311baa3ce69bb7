package app.screen

import com.talrerel.osmose.android.activities.fragments.WebViewSimple
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Wires the arrows, loading view and listener before the page load starts, so that first load
 * already reports to them.
 */
fun WebViewSetupAction(w: WebViewSimple): (WebViewHolder) -> Unit = { holder ->
    holder.backArrow.value.setOnClickListener { w.loadBackPage() }
    holder.forwardArrow.value.setOnClickListener { w.loadForwardPage() }
    holder.webView.config.allowsSystemChromeColors = false
    holder.webView.setLoadingView(
        holder.root.findViewById(
            R.id.webview_loading,
        ),
    )
    holder.webView.setPageChangeListener(w)
    holder.webView.loadPage(w.url, mutableMapOf())
    holder.titleHolder.value.setVisible(true)
    holder.titleHolder.value.setTitle(w.title, false)
}
