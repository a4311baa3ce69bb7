/*
 * Forwards each error event it is given to the wrapped activity's onError, acting as a
 * one-argument function.
 */
package app.ui5

import app.message.ErrorEvent
import com.talrerel.osmose.android.activities.BaseActivity

class ActivityErrorReference(
        private val activity: BaseActivity
) : (ErrorEvent) -> Unit {

    override fun invoke(errorEvent: ErrorEvent) {
        activity.onError(errorEvent)
    }
}
