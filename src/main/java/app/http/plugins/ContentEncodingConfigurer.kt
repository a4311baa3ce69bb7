package app.http.plugins

import encoding.ContentEncoding

object ContentEncodingConfigurer : (ContentEncoding) -> Unit {
    override fun invoke(enc: ContentEncoding) {
        // Registers both gzip and deflate so either compressed response encoding can be decoded.
        enc.gzip()
        enc.deflate()
    }
}
