/*
 * Completion handler that cancels the plugin's coroutine scope only when it gets a non-null cause.
 */
package net.garrobex.plugin

import kotlinx.coroutines.cancel

internal class CancelOnErrorHandler(private val plugin: HttpClientPlugin) :
    (Throwable?) -> Unit {
    override operator fun invoke(cause: Throwable?) {
        if (cause != null) plugin.scope.cancel()
    }
}
