package app.datalayer.factory

/**
 * [ArrayFactory] extends the Kotlin [Function0] interface, invoking as a factory
 * for instantiating a new [Array] of nullable [Any] elements based on the provided [cursor].
 *
 * The created array contains one slot per column of the cursor.
 *
 * @property cursor The cursor in the resultset.
 */
internal class ArrayFactory(private val cursor: DatabaseCursor) : () -> Array<Any?>
{
    /* Factory method */
    /**
     * Method invokes and returns a new nullable [Any] array instance sized according to
     * the number of columns available in the cursor.
     *
     * @return Newly created [Array] of nullable [Any].
     */
    override fun invoke(): Array<Any?> =
        arrayOfNulls<Any>(cursor.columnCount())
}
