/*
 * Delegates to the controls owner to release its video cache.
 */
package app.video

internal class ReleaseVideoCache(
    private val owner: PlaybackControls
) : Function0<Unit> {
    override fun invoke() {
        owner.releaseCache()
    }
}
