/*
 * Installs the timeout plugin, turns off expectSuccess so non-2xx responses are returned instead
 * of thrown, and enables gzip and deflate decoding.
 */
package app.http.plugins

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.HttpTimeout

internal object HttpClientConfigurer : (HttpClientConfig<*>) -> Unit {
    override fun invoke(conf: HttpClientConfig<*>) {
        conf.install(HttpTimeout, HttpTimeoutConfigurer)
        conf.expectSuccess = false
        conf.install(ContentEncoding, ContentEncodingConfigurer)
    }
}
