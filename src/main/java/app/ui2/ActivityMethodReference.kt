/*
 * Forwards each ErrorEvent it receives to the wrapped activity's onError, so the activity can
 * serve as an error callback.
 */
package app.ui2

import com.talrerel.osmose.android.activities.BaseActivity
import app.message.ErrorEvent

internal class ActivityMethodReference(private val activity: BaseActivity):
    (ErrorEvent) -> Unit {
    override operator fun invoke(event: ErrorEvent) {
        activity.onError(event)
    }
}
