package app.cache

/**
 * One table (or group of tables) of the catalog cache.
 */
interface CacheTable {
    /**
     * The table's name, under which its refresh dates are kept.
     */
    val tableName: String?

    /**
     * The catalog_cache.db version in which the table got its current schema.
     */
    val creationVersion: Int
        get() = 0

    /**
     * The name under which the table's refresh date is stored.
     */
    val refreshTableName: String?
        get() = tableName

    /**
     * Tables whose data this one needs; each pair starts with the table name.
     */
    val dependencies: List<app.util2.Pair2<String, *>>
        get() = emptyList()

    fun create()

    /**
     * Drops the table when recreate is set, otherwise deletes its rows.
     */
    fun clearTable(recreate: Boolean)

    fun clear()

    /**
     * Tells the data layer built on this table that its rows changed.
     */
    fun prepareDataLayer()
}
