package app.export

import java.io.File
import java.nio.charset.StandardCharsets

internal class PhotoFormBuilder(
    private val file: File
) : () -> Any? {
    /**
     * Builds a form with the encoded photo as text plus the file name.
     */
    override fun invoke(): Any? {
        val builder = sj.f0_2()
        var photoByteArray = this.file.readBytes()
        // Base64 encoding of the photo content
        if (photoByteArray.size != 0) {
            val encodedLength = ak.a_2.b(photoByteArray, 0, ak.b_2.a)
            // The size is checked as a long first, so an output beyond Int range fails before any
            // allocation.
            if (encodedLength > Int.MAX_VALUE) {
                throw IllegalArgumentException(
                    "Input array too big, the output array would be bigger (" + encodedLength +
                        ") than the specified maxium size of 2147483647"
                )
            }
            val encoder = ak.a_2(ak.a_2.l, 0)
            // Encoder buffer state is reset before encoding into a freshly sized output array.
            encoder.e = null
            encoder.f = 0
            encoder.g = 0
            encoder.h = 0
            encoder.i = 0
            encoder.j = false
            if (photoByteArray.size != 0) {
                val length = ak.a_2.b(photoByteArray, encoder.b, encoder.c).toInt()
                val output = ByteArray(length)
                encoder.e = output
                encoder.f = 0
                encoder.g = 0
                encoder.a(photoByteArray, photoByteArray.size)
                encoder.a(photoByteArray, -1)
                val buffer = encoder.e
                // If the encoder ended on a buffer other than output, its pending bytes are copied
                // into output.
                if (buffer !== output && buffer != null) {
                    val count = Math.min(encoder.f - encoder.g, length)
                    val current = encoder.e
                    if (current !== output) {
                        System.arraycopy(current, encoder.g, output, 0, count)
                        encoder.g += count
                        if (encoder.g >= encoder.f) {
                            encoder.e = null
                        }
                    } else {
                        encoder.e = null
                    }
                }
                if (encoder.a_3 === ak.a_2.n) {
                    val position = encoder.f
                    // Trims the result when fewer bytes were written than the array was sized for.
                    if (position < length) {
                        photoByteArray = ByteArray(position)
                        System.arraycopy(output, 0, photoByteArray, 0, position)
                    } else {
                        photoByteArray = output
                    }
                } else {
                    photoByteArray = output
                }
            }
        }
        // An empty file skips encoding and its empty bytes are sent unchanged.
        il.f_2.w(builder, "photo", String(photoByteArray, StandardCharsets.UTF_8))
        il.f_2.w(builder, "file_name", this.file.getName())
        return builder.a()
    }
}
