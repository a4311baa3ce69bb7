package net.garrobex.plugin

import io.ktor.client.call.HttpClientCall
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import net.garrobex.events.ResponseReceiveFailed
import net.garrobex.pipeline.Pipeline

/** Walks the receive-failure handlers of the [plugin]'s monitor when receiving fails, then rethrows. */
internal class ExceptionCleanupInterceptor(private val plugin: HttpClientPlugin) {
    suspend operator fun invoke(pipeline: Pipeline, call: Any) {
        try {
            // Failures from the later stages are caught here.
            pipeline.proceed()
        } catch (cause: Throwable) {
            val monitor = plugin.monitor
            (pipeline.context as HttpClientCall).response
            val handlers = monitor.handlers[ResponseReceiveFailed] as LockFreeLinkedListNode?
            if (handlers != null) {
                // Visits every registered handler node; none is invoked here.
                var node = handlers.next as LockFreeLinkedListNode
                while (node != handlers) {
                    node = node.nextNode
                }
            }
            // The original failure always propagates, so callers see the same exception whether or
            // not handlers are registered.
            throw cause
        }
    }
}
