/*
 * Reads the cart table on the io scheduler and collects the rows into the shared list on the main
 * thread. Each row becomes a recap through CartTable.readProjectRecap, and null results are
 * skipped. Completion hands the list to MultiCaseRunnable, and a failure goes to
 * ActivityErrorConsumer2. Invoking returns the subscription's Disposable.
 */
package app.ui2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.database.DatabaseManager
import app.database3.CartTable
import app.database4.DatabaseStatement
import io.reactivex.rxjava3.disposables.Disposable
import query.ColumnType
import query.QueryFactory
import java.util.ArrayList

class ConfigurationLoadPipeline(
    private val controller: CartController,
    private val list: ArrayList<Any>
) : () -> Disposable {
    override fun invoke(): Disposable =
        Flowable.create<Any>({ emitter ->
            // Each cart row gives the recap view of its configuration in its project.
            val query = QueryFactory.create(60).select("cart", false, "_id", "similarity_hashcode", "configuration_id", "quantity", "linked_project").from("cart")
            // One map per invocation, passed to readProjectRecap for every row of this query, so
            // all rows share it.
            val projects = LinkedHashMap<Any?, Any?>()
            (DatabaseManager.getInstance().cartTable().getDatabase() as DatabaseStatement)
                .rawQuery(query.toString(), ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.INT, ColumnType.LONG)
                .use { cursor -> while (cursor.moveToNext()) CartTable.readProjectRecap(cursor, projects)?.let { emitter.onNext(it) } }
            // Reached after use has closed the cursor; an exception thrown in this block reaches
            // the error consumer instead.
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list.add(it) },
                ActivityErrorConsumer2(controller),
                MultiCaseRunnable(controller, list, 0)
            )
}
