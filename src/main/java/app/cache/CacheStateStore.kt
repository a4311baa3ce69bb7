package app.cache

import app.database4.DatabaseStatement
import com.talrerel.osmose.core.model.objects.server.CurrentDBState

/**
 * The cache_state row as last read, shared by the cache managers.
 */
object CacheStateStore {
    @JvmStatic
    var dbState: CurrentDBState? = null

    /**
     * Forgets the download state, so the next check counts the cache as empty.
     */
    @JvmStatic
    fun reset(connection: DatabaseStatement) {
        dbState = null
        connection.delete("cache_state", null)
    }
}
