/*
 * Click handler that starts an email share to one stored address using the clicked view's context.
 */
package app.home

import android.view.View
import app.ui5.EmailSharer

class SendMailClickListener(
    private val mailAddress: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        EmailSharer.shareByEmail(view.context, null, null, mailAddress, null, null, null, null)
    }
}
