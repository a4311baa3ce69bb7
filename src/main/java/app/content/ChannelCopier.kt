/*
 * Copies src into b() chunk by chunk through a pooled byte array, reporting the running byte count
 * after each chunk, then passes src.V() to b().a; the finally block returns the buffer to the
 * pool.
 */
package app.content

import app.geometry4.ByteArrayPool
import io.ktor.utils.io.p0
import io.ktor.utils.io.p1_2

internal suspend fun p1_2.copyChannel(src: p0, limit: Long?, onProgress: suspend (Long, Long) -> Unit) {
    val buffer = ByteArrayPool.instance.borrow()
    // A null limit reaches onProgress as -1.
    val limit = limit ?: -1L

    try {
        var byteCount = 0L

        while (! src.W()) {
            val size = src.h0(buffer, 0, buffer.size)
            b().T0(buffer, 0, size)

            byteCount += size

            onProgress(byteCount, limit)
        }

        val cause = src.V()

        b().a(cause)

        // Report progress at least once for an empty source
        if (cause == null && byteCount == 0L) onProgress(byteCount, limit)
    } finally {
        ByteArrayPool.instance.recycle(buffer)
    }
}
