/*
 * Two-argument function reference that reports the name loadFunction, owner class n0_2 and a JVM
 * signature, and on invocation forwards its arguments to p0.g.
 */
package app.metadata

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import app.metadata.lookup.n0_2
import uh.o0

/**
 * Function reference to `loadFunction`.
 */
class LoadFunctionReference(arity: Int) : FunctionReference(arity), Function2<n0_2, o0, Any?> {

    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(n0_2::class.java)
    }

    override fun getSignature(): String {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    }

    /**
     * The first argument acts as receiver, and the result of g is returned untyped.
     */
    override fun invoke(p0: n0_2, p1: o0): Any? {
        return p0.g(p1)
    }

    /**
     * Arity 2 matches the Function2 interface this class implements.
     */
    companion object {
        @JvmField
        val instance = LoadFunctionReference(2)
    }
}
