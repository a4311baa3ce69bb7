/*
 * Web view panel for the cart: its URL and title come lazily from provider objects, its layout is
 * bound through WebViewCartBinder, and page callbacks run an analytics script and refresh the
 * navigation buttons. isEnabled either goes back inside the view content or removes the cart web
 * view fragment, and returns true either way.
 */
package com.talrerel.osmose.android.activities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import app.configurator.DirectSendController
import app.screen.CartAnalyticsScript
import app.screen.JsFormLinkProvider
import app.screen.JsFunctionProvider
import app.screen.CartWebViewFragmentRemover
import app.screen.falseProvider
import app.screen.GoBackIfPossibleAction
import app.screen.WebViewCartBinder
import app.screen.WebViewPanelHolder
import app.screen.WebViewNavigationButtonsUpdater
import app.ui3.WebViewCallbacks

class WebViewCart : BaseFragment<WebViewPanelHolder>(), WebViewCallbacks {
    /** When set, [WebViewCart.onPageLoaded] does nothing. */
    var loaded = false

    /**
     * Computed by JsFunctionProvider on first read and cached afterwards.
     */
    val url: String by lazy(JsFunctionProvider())

    val title: String? by lazy(JsFormLinkProvider())

    /**
     * Looked up on every read, with no caching, so reading it while detached throws.
     */
    val senderController: DirectSendController
        get() = (activityHost!! as BaseActivity).getController(targetedController!!) as DirectSendController

    override fun onPageLoaded() {
        // Each finished page runs the script until loaded is set.
        if (loaded) return
        runWhenReady(CartAnalyticsScript(this))
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateView(inflater, container, savedInstanceState, R.layout.fragment_webview_cart)
        runWhenReady(WebViewCartBinder(this))

        return view
    }

    /**
     * Removes this fragment when the view content does not handle the request.
     */
    override fun isEnabled(): Boolean
    {
            // When withViewContent yields false, the cart web view fragment is taken out of the
            // activity.
            if (!withViewContent(GoBackIfPossibleAction, falseProvider)) CartWebViewFragmentRemover.removeCartWebViewFragment(requireActivity())
            // True in both branches, whichever action was taken.
            return true
        }

    override fun onPageCommitted() {
        // Called after each committed page so the navigation buttons follow the web view's
        // history.
        runWhenReady(WebViewNavigationButtonsUpdater)
    }

    override fun createViewContent(root: View): WebViewPanelHolder =
        WebViewPanelHolder(this, root)
}
