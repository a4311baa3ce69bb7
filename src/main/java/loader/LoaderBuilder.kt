package loader

import app.datalayer.factory.DatabaseCursor
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Reads the rows of [cursor] into items for [emitter] in batches of [batchSize]: each row goes
 * through [rowMapper], the items [filter] keeps are gathered, and each full batch (and the last
 * one) is handed to [finishAction] before its items are emitted. Reading stops once the emitter is
 * cancelled. Made by [LoaderFactory.create].
 */
class LoaderBuilder<T : Any>(private val batchSize: Int) {
    var cursor: DatabaseCursor? = null

    @JvmField
    var rowMapper: ((DatabaseCursor) -> T)? = null

    @JvmField
    var filter: ((T) -> Boolean)? = null

    @JvmField
    var finishAction: ((List<T>) -> Unit)? = null

    @JvmField
    var emitter: FlowableEmitter<in T>? = null

    fun start() {
        val rows = cursor!!
        val out = emitter!!
        val batch = ArrayList<T>(batchSize)
        while (!out.isCancelled && rows.moveToNext()) {
            val item = rowMapper!!(rows)
            if (filter?.invoke(item) != false) batch += item
            if (batch.size >= batchSize) emit(batch, out)
        }
        if (batch.isNotEmpty()) emit(batch, out)
    }

    private fun emit(batch: ArrayList<T>, out: FlowableEmitter<in T>) {
        finishAction?.invoke(batch)
        for (item in batch) {
            if (out.isCancelled) break
            out.onNext(item)
        }
        batch.clear()
    }

    companion object
}
