package app.http.plugins

import client.HttpClientConfig
import encoding.ContentEncodingPlugin
import plugins.HttpTimeoutPlugin

internal object HttpClientConfigurer : (HttpClientConfig<*>) -> Unit {
    override fun invoke(conf: HttpClientConfig<*>) {
        conf.install(HttpTimeoutPlugin, HttpTimeoutConfigurer)
        // Non-2xx responses are returned to the caller instead of throwing, so callers must check
        // the status themselves.
        conf.expectSuccess = false
        conf.install(ContentEncodingPlugin, ContentEncodingConfigurer)
    }
}
