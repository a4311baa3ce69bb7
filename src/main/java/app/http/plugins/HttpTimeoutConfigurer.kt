/*
 * Sets the connect, request and socket timeouts of the Ktor HttpTimeout plugin to 60,000 ms each.
 */
package app.http.plugins

import io.ktor.client.plugins.HttpTimeout

object HttpTimeoutConfigurer : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(cfg: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        cfg.connectTimeoutMillis = 60_000L
        cfg.requestTimeoutMillis = 60_000L
        cfg.socketTimeoutMillis = 60_000L
    }
}
