/*
 * Reads the WebViewDialog's "FinalButtonTextKey" argument on each call, or an empty string when it
 * is absent.
 */
package app.dialogs

internal class FinalButtonTextArg(private val fragment: WebViewDialog) : Function0<String> {
    override fun invoke(): String {
        return fragment.requireArguments().getString("FinalButtonTextKey", "")
    }
}
