/*
 * Reads the WebViewDialog's "PositiveTextKey" argument on each call, or an empty string.
 */
package app.dialogs

internal class PositiveTextArg(private val fragment: WebViewDialog) : Function0<String> {
    override fun invoke(): String {
        return fragment.requireArguments().getString("PositiveTextKey", "")
    }
}
