package app.http.plugins

import plugins.ErrorLoggerAction

object HttpTimeoutConfigurer : (ErrorLoggerAction) -> Unit {
    override fun invoke(cfg: ErrorLoggerAction) {
        // Connect, request and socket timeouts all get the same 60 second limit.
        cfg.connectTimeoutMillis = 60_000L
        cfg.requestTimeoutMillis = 60_000L
        cfg.socketTimeoutMillis = 60_000L
    }
}
