package app.dialogs

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelWebView

// For interaction with layout through a lookup id.
class WebViewLookup(val host: SenderFormDialogHolder) : () -> TalrerelWebView {
    /**
     * Resolves the web view from the holder's root each time it is called.
     */
    override fun invoke(): TalrerelWebView =
        host.root.findViewById(R.id.webview)
}
