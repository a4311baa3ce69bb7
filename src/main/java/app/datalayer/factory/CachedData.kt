package app.datalayer.factory

/**
 * One kind of data read from the databases, held by the [DataLayer] and built on first use.
 */
abstract class CachedData(@JvmField val dataLayer: DataLayer) {
    /**
     * Drops what this data keeps in memory.
     */
    open fun clear() {
    }

    /**
     * Called when its table changed: what is kept in memory is read again when next asked for.
     */
    fun invalidate() {
        clear()
    }
}
