/*
 * Reads the required title argument and throws when the arguments or the title are missing.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.WebViewSimple

val WebViewSimple.webViewTitle: () -> String
    get() = {
        requireNotNull(requireArguments().getString("WebViewTitle")) {
            "Cannot display a webview without a title"
        }
    }
