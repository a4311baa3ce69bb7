/*
 * Looks up the confirmation message text view under the holder's root view again on every
 * invocation, with no caching.
 */
package app.dialogs

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class ConfirmationMessageViewLookup(val host: SenderFormDialogHolder) : () -> TalrerelTextView {
    override fun invoke(): TalrerelTextView =
        host.root.findViewById(R.id.dialog_webview_confirmation_message)
}
