/*
 * Wires a web view holder to its fragment. Arrow clicks run navigation through runWhenReady, then
 * the loading view, page listener, URL and active title are set.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.WebViewSimple
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * System chrome colors are turned off before loading, and the URL loads with an empty header map.
 */
fun WebViewSetupAction(w: WebViewSimple): (WebViewHolder) -> Unit = { holder ->
    holder.backArrow.value.setOnClickListener { w.runWhenReady(WebViewBackAction) }
    holder.forwardArrow.value.setOnClickListener { w.runWhenReady(WebViewForwardAction) }
    holder.webView.config.allowsSystemChromeColors = false
    holder.webView.setLoadingView(
        holder.root.findViewById(
            R.id.webview_loading,
        ),
    )
    holder.webView.setPageChangeListener(w)
    holder.webView.loadUrl(w.url, mutableMapOf())
    holder.titleHolder.value.setActive(true)
    holder.titleHolder.value.setTitleText(w.title, false)
}
