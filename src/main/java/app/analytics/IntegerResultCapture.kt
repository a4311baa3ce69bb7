/*
 * Query callback that casts the first of the cursor's row values to a nullable Int and stores it
 * in a shared reference.
 */
package app.analytics

import app.datalayer.factory.DatabaseCursor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class IntegerResultCapture(private val holder: Ref.ObjectRef<Int?>) : Function1<DatabaseCursor, Unit> {

    override fun invoke(dbResult: DatabaseCursor) {
        this.holder.element = dbResult.getRowValues()[0] as Int?
    }
}
