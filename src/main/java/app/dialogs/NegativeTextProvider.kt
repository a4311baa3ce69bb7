/*
 * Reads the dialog's negative label argument; requireArguments throws without arguments.
 */
package app.dialogs

import kotlin.jvm.functions.Function0

internal class NegativeTextProvider(private val fragment: WebViewDialog) : () -> String {
    override fun invoke(): String = fragment.requireArguments().getString("NegativeTextKey", "")
}
