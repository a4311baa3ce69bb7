package app.metadata.lookup

import protos.ProtoType
import util.TypeUtils

/**
 * Maps a [ProtoType] to its linked type using the lookup table of the current [TypeLookup]
 * context.
 */
class ClassNameMapper(
    private val lookup: TypeLookup,
) : (ProtoType) -> Any? {
    override operator fun invoke(proto: ProtoType): Any? {
        // The lookup table comes from the context at call time, not at construction.
        val resolver = TypeLookup.context(lookup)
        return TypeUtils.linkedType(proto, resolver.lookupTable)
    }
}
