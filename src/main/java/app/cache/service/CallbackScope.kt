package app.cache.service

/**
 * What receives the cache service's events on the main thread: the screen that bound the service.
 * Each event is a `(CallbackScope) -> Unit` run by [CacheServiceConnection.dispatch].
 */
interface CallbackScope
