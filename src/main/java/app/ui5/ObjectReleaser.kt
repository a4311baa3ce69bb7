/*
 * Reports each error event it receives, and INSTANCE is one shared, stateless instance.
 */
package app.ui5

import app.message.ErrorEvent

class ObjectReleaser: (ErrorEvent) -> Unit {
    override fun invoke(obj: ErrorEvent) {
        obj.report()
    }

    companion object {
        val INSTANCE = ObjectReleaser()
    }
}
