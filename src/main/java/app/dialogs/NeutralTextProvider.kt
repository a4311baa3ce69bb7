/*
 * Reads the dialog's neutral label argument; requireArguments throws without arguments.
 */
package app.dialogs

import kotlin.jvm.functions.Function0

internal class NeutralTextProvider(private val fragment: WebViewDialog) : () -> String {
    override fun invoke(): String = fragment.requireArguments().getString("NeutralTextKey", "")
}
