package app.metadata.lookup

/**
 * Lambda wrapper used to defer an index lookup to [TypeLookup.lookupByIndex].
 * It looks up the entry at the given [index] using the surrounding [TypeLookup] instance.
 */
class IndexedLookup(
    private val lookup: TypeLookup,
) : (Any?) -> Any? {
    override operator fun invoke(index: Any?): Any? {
        // Throws ClassCastException when index is null or not a Number; fractional values are
        // truncated by toInt.
        val idx = (index as Number).toInt()
        return TypeLookup.lookupByIndex(lookup, idx)
    }
}
