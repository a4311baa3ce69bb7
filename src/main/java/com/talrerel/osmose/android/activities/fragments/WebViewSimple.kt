/*
 * Plain web view panel: its URL and title are computed lazily on first read, its layout is set up
 * through WebViewSetupAction, and each committed page refreshes the navigation buttons. isEnabled
 * goes back inside the view when WebViewCanGoBackAction allows it and otherwise removes this
 * fragment through WebViewFragmentRemover.
 */
package com.talrerel.osmose.android.activities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.monsieurmeuble.R
import app.screen.AlwaysFalseAction
import app.screen.updateNavigationButtonsState
import app.screen.WebViewCanGoBackAction
import app.screen.WebViewFragmentRemover
import app.screen.WebViewSetupAction
import app.screen.WebViewHolder
import app.screen.webViewTitle
import app.screen.webViewUrl
import app.ui3.WebViewCallbacks

class WebViewSimple : BaseFragment<WebViewHolder>(), WebViewCallbacks {
    /** The simple webview URL, computed on first access. */
    val url: String by lazy(webViewUrl)
    /** The simple webview title, computed on first access. */
    val title: String by lazy(webViewTitle)

    /**
     * Nothing runs when a page finishes loading here, unlike the cart web view.
     */
    override fun onPageLoaded() {}

    /**
     * Removes this fragment when the view content does not handle the request.
     */
    override fun isEnabled(): Boolean
    {
            // A false result from withViewContent removes the fragment from the activity.
            if (!withViewContent(WebViewCanGoBackAction, AlwaysFalseAction)) WebViewFragmentRemover.remove(requireActivity())
            // Returns true in both cases.
            return true
        }

    override fun onPageCommitted() {
        runWhenReady(updateNavigationButtonsState)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Shares its layout with the cart web view but is set up by a different action.
        val view = inflateView(inflater, container, savedInstanceState, R.layout.fragment_webview_cart)
        runWhenReady(WebViewSetupAction(this))

        return view
    }

    override fun createViewContent(root: View): WebViewHolder =
        WebViewHolder(this, root)
}
