/*
 * Registers gzip and deflate as the encodings the Ktor client compression plugin decodes.
 */
package app.http.plugins

import io.ktor.client.plugins.compression.ContentEncoding

object ContentEncodingConfigurer : (ContentEncoding.Config) -> Unit {
    override fun invoke(enc: ContentEncoding.Config) {
        enc.gzip()
        enc.deflate()
    }
}
