/*
 * Attaches one interceptor to the request pipeline's Setup phase and two to the response
 * pipeline's Receive phase of the given plugin.
 */
package net.garrobex.plugin

import net.garrobex.request.RequestPipeline
import net.garrobex.response.ResponsePipeline
import plugins.RequestInterceptor
import plugins.ResponseInterceptor
import plugins.ReceiveInterceptor

/** Registers the client's default request and response interceptors. */
internal object ClientPluginInstaller : (HttpClientPlugin) -> Unit {
    override operator fun invoke(plugin: HttpClientPlugin) {
        plugin.run {
            requestPipeline.intercept(RequestPipeline.Setup, RequestInterceptor(3, null))
            // Both response interceptors share the Receive phase and are registered in this order.
            responsePipeline.intercept(ResponsePipeline.Receive, ResponseInterceptor(3, null))
            responsePipeline.intercept(ResponsePipeline.Receive, ReceiveInterceptor(3, null))
        }
    }
}
