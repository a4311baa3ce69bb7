/*
 * Single outgoing body instance that declares a content length of zero.
 */
package app.content

import body.OutgoingBody

object EmptyContent : OutgoingBody() {
    override val contentLength: Long? get() = 0L

    override fun toString(): String {
        return "EmptyContent"
    }
}
