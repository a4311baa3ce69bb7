/*
 * Each read call passes the value from content's a() together with the wrapped channel to
 * copyPacket.
 */
package app.network.channel

import io.ktor.utils.io.v0_2
import io.ktor.utils.io.x0_2

class ChannelReader(
    private val channel: v0_2,
) {
    suspend fun read(content: x0_2) {
        val contentInfo = content.a()
        copyPacket(contentInfo, channel)
    }
}
