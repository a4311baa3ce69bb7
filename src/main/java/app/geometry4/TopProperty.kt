/*
 * Property reference reading top from a Bounds through Bounds.top; the shared topProperty instance
 * is built with the signature getTop()J.
 */
package app.geometry4

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Reference de propriete vers Bounds.top.
 */
class TopProperty(owner: Class<*>, name: String, signature: String) : PropertyReference1Impl(owner, name, signature) {

    /**
     * A receiver that is not a Bounds makes the cast throw.
     */
    override fun get(`$this`: Any?): Any? {
        return Bounds.top(`$this` as Bounds)
    }

    companion object {
        @JvmField
        val topProperty = TopProperty(Bounds::class.java, "top", "getTop()J")
    }
}
