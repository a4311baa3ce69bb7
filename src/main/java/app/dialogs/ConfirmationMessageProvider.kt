/*
 * Reads the dialog's confirmation message argument, defaulting to an empty string.
 */
package app.dialogs

internal class ConfirmationMessageProvider(val fragment: WebViewDialog) : () -> String {
    override fun invoke(): String =
        fragment.requireArguments().getString("ConfirmationMessageKey", "")
}
