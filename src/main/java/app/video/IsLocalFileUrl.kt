/*
 * True only when the item's url is non-null and starts with the file scheme.
 */
package app.video

internal class IsLocalFileUrl(
    private val source: VideoItem
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val url = source.url
        return url != null && url.startsWith("file:")
    }
}
