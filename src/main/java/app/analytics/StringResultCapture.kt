/*
 * Query callback that stores column 0 of the cursor as a nullable string in a shared reference.
 */
package app.analytics

import app.datalayer.factory.DatabaseCursor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class StringResultCapture(private val holder: Ref.ObjectRef<String?>) : Function1<DatabaseCursor, Unit> {

    override fun invoke(dbResult: DatabaseCursor) {
        this.holder.element = dbResult.getNullableString(0)
    }
}
