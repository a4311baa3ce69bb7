package app.metadata.lookup

import protos.ProtoType

/**
 * Resolves [classId] with the type resolver and the type table of the current [TypeLookup]
 * context.
 */
class ResolveTypeLambda(
    private val classId: ProtoType,
    private val lookup: TypeLookup,
) : () -> Any {
    override operator fun invoke(): Any {
        // Reads the context fresh on each call, so the resolver and table are current when
        // invoked, not when built.
        val context: NameResolver = TypeLookup.context(lookup)
        val resolver = context.components.typeResolver
        val typeTable = context.typeTable
        return resolver.resolve(classId, typeTable)
    }
}
