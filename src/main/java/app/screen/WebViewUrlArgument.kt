/*
 * Reads the required URL argument and throws when the arguments or the URL are missing.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.WebViewSimple

val WebViewSimple.webViewUrl: () -> String
    get() = {
        requireNotNull(this.requireArguments().getString("WebViewUrl")) {
            "Cannot display a webview without an url"
        }
    }
