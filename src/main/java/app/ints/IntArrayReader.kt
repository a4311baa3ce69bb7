package app.ints

import java.io.DataInputStream
import java.io.InputStream

/**
 * [read] a count followed by that many [Int] values from the given [InputStream].
 */
object IntArrayReader {
    /**
     * Reads a big-endian count, then that many ints; a count of zero or below yields an empty
     * array.
     */
    fun read(stream: InputStream): IntArrayValue {
        var intArray: IntArray
        DataInputStream(stream).run {
            val size = readInt()
            val ints = mutableListOf<Int>()
            (1..size).forEach { _ ->
                ints.add(readInt())
            }
            intArray = ints.toIntArray()
        }
        return IntArrayValue(*intArray)
    }
}
