/*
 * Looks up the confirmation view under the holder's root on each invocation, without caching.
 */
package app.dialogs

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class ConfirmationWebViewLookup(val host: SenderFormDialogHolder) : () -> View {
    override fun invoke(): View =
        host.root.findViewById(R.id.dialog_webview_confirmation)
}
