package app.paging

import app.datalayer.factory.DatabaseCursor
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Reads a cursor page by page: each row through [reader] (null rows are skipped), kept when
 * [filter] accepts it; each full page goes through [onPageLoaded] (which may drop items), then its
 * items go to [emitter] when one is set, else into the list [load] returns.
 */
class CursorPageLoader<T : Any>(private val pageSize: Int) {
    lateinit var reader: (DatabaseCursor, Boolean) -> T?
    var filter: (T) -> Boolean = { true }
    var onPageLoaded: ((MutableList<T>) -> Unit)? = null
    var emitter: FlowableEmitter<T>? = null
    /** Handed to [reader] with each row: whether the rows are the user's own projects. */
    var forUser = false
    private var cursor: DatabaseCursor? = null

    fun setCursor(cursor: DatabaseCursor) {
        this.cursor = cursor
    }

    /** Reads every row; stops early when the emitter was cancelled. */
    fun load(): ArrayList<T> {
        val result = ArrayList<T>()
        val page = ArrayList<T>(pageSize)
        val rows = cursor!!
        while (emitter?.isCancelled != true && rows.moveToNext()) {
            val item = reader(rows, forUser) ?: continue
            if (filter(item)) page.add(item)
            if (page.size == pageSize) flush(page, result)
        }
        flush(page, result)
        return result
    }

    private fun flush(page: ArrayList<T>, result: ArrayList<T>) {
        if (page.isEmpty()) return
        onPageLoaded?.invoke(page)
        val items = emitter
        if (items != null) page.forEach { if (!items.isCancelled) items.onNext(it) } else result.addAll(page)
        page.clear()
    }

    companion object {
        fun <T : Any> create(pageSize: Int): CursorPageLoader<T> = CursorPageLoader(pageSize)
    }
}
