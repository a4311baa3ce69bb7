package app.files

/**
 * Where a downloaded document was stored: its source url, its directory and its size in bytes.
 */
class DownloadedFile(val url: String?, val directory: String?, val size: Long)
