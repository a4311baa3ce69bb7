package app.progress

import app.export.ProgressCallback

/** Keeps how far the downloads of a configuration load have gone: the size to fetch and the size fetched. */
class ProgressTracker : ProgressCallback {
    @JvmField var total = 0L
    @JvmField var done = 0L

    override fun onProgress(total: Long, done: Long) {
        this.total = total
        this.done = done
    }
}
