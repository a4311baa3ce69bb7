/*
 * Reads the WebViewDialog's "NeedsConfirmationKey" boolean argument on each call, or false when it
 * is absent.
 */
package app.dialogs

internal class NeedsConfirmationArg(private val fragment: WebViewDialog) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return fragment.requireArguments().getBoolean("NeedsConfirmationKey", false)
    }
}
