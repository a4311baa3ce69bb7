package app.services

import java.util.concurrent.ConcurrentHashMap

/** Creates the store behind a [ServiceHolder] the first time it is read: an empty map, shared by all threads. */
object ServiceInitializer : () -> ConcurrentHashMap<Any, Any> {
    override fun invoke(): ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
}
