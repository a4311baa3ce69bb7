package app.database

import app.database4.DatabaseStatement
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Creates and upgrades the tables of the catalog cache (catalog_cache.db) and runs its scheduled
 * maintenance one task at a time.
 */
abstract class BaseCacheManager : DatabaseStatement.Schema {
    /**
     * The cache database, set once the helper has opened it.
     */
    var connection: DatabaseStatement? = null

    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "catalog-cache").apply { isDaemon = true }
    }

    /**
     * Creates every table of an empty database.
     */
    abstract fun create()

    /**
     * Brings the tables from version [from] to [to]; true when the tables were rebuilt.
     */
    abstract fun upgrade(from: Int, to: Int): Boolean

    /**
     * Queues a maintenance task; tasks run in order on one worker thread.
     */
    fun schedule(task: () -> Unit) {
        worker.execute { task() }
    }

    /**
     * Waits until the tasks queued so far have run: the download stores its rows only after a reset queued before it
     * (e.g. the wipe of a restart from scratch), which would otherwise delete what the restarted pull stored.
     */
    fun awaitScheduled() {
        worker.submit(Runnable {}).get()
    }

    override fun create(db: DatabaseStatement) {
        connection = db
        create()
    }

    override fun upgrade(db: DatabaseStatement, from: Int, to: Int) {
        connection = db
        upgrade(from, to)
    }
}
