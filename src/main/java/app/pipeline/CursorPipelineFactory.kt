package app.pipeline

import app.datalayer.factory.DatabaseCursor
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Reads a cursor page by page: each row through [reader], each full page through [action]; the
 * pages go to [emitter] when one is set (each page as a list), else into the list [run] returns.
 */
class CursorPipeline<T>(private val pageSize: Int) {
    lateinit var reader: (DatabaseCursor) -> T
    var action: ((List<T>) -> Unit)? = null
    var emitter: FlowableEmitter<*>? = null
    private var cursor: DatabaseCursor? = null

    fun setCursor(cursor: DatabaseCursor) {
        this.cursor = cursor
    }

    /**
     * Reads every row; stops early when the emitter was cancelled.
     */
    fun run(): ArrayList<T> {
        val result = ArrayList<T>()
        val page = ArrayList<T>(pageSize)
        val rows = cursor!!
        while (emitter?.isCancelled != true && rows.moveToNext()) {
            page.add(reader(rows))
            if (page.size == pageSize) flush(page, result)
        }
        flush(page, result)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun flush(page: ArrayList<T>, result: ArrayList<T>) {
        if (page.isEmpty()) return
        action?.invoke(page)
        val pages = emitter as FlowableEmitter<Any?>?
        if (pages != null) pages.onNext(ArrayList(page)) else result.addAll(page)
        page.clear()
    }
}

/**
 * Starts cursor pipelines.
 */
object CursorPipelineFactory {
    fun <T> create(pageSize: Int): CursorPipeline<T> = CursorPipeline(pageSize)
}
