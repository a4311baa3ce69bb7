package net.garrobex.plugin

import io.ktor.client.call.HttpClientCall
import net.garrobex.pipeline.Pipeline

/** Runs the [plugin]'s receive pipeline on the call's response and passes the call on. */
internal class ResponseReceiveInterceptor(private val plugin: HttpClientPlugin) {
    suspend operator fun invoke(pipeline: Pipeline, call: Any) {
        // Throws IllegalStateException otherwise; after this check call is smart-cast to
        // HttpClientCall.
        check(call is HttpClientCall) {
            "Error: HttpClientCall expected, but found " + "$call(${call::class})."
        }
        val response = plugin.receivePipeline.execute(Unit, call.response)
        // The call carries the pipeline's output response before it is passed on.
        call.setResponse(response)
        pipeline.proceedWith(call)
    }
}
