package app.analytics

import kotlin.jvm.functions.Function0

class CacheLookup(private val owner: LocalDataAccess) : Function0<Any?> {

    override fun invoke(): Any? {
        // Resolved on each call, so the current storage's cache store is returned.
        return owner.storage.localDatabase().cacheStore()
    }
}
