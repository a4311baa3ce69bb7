/*
 * Starts the cart activity from the held activity each time it is invoked, as a no-argument
 * callback.
 */
package listeners

import android.app.Activity
import android.content.Intent
import com.talrerel.osmose.android.activities.CartActivity

/** Opens the cart screen from [activity]. */
class OpenCartListener(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, CartActivity::class.java))
    }
}
