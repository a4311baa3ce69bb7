/*
 * Returns the WebViewDialog's "UrlKey" argument, or throws IllegalStateException when that
 * argument is absent or null.
 */
package app.dialogs

internal class UrlArg(private val fragment: WebViewDialog) : Function0<String> {
    override fun invoke(): String {
        val string = fragment.requireArguments().getString("UrlKey")
        if (string != null) {
            return string
        } else {
            throw IllegalStateException("No url to load")
        }
    }
}
