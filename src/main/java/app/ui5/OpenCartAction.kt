/*
 * Opens the cart screen with an explicit intent started from the given activity.
 */
package app.ui5

import android.app.Activity
import android.content.Intent
import com.talrerel.osmose.android.activities.CartActivity

class OpenCartAction(private val activity: Activity) : () -> Unit {

    @Override
    override fun invoke() {
        activity.startActivity(Intent(activity, CartActivity::class.java))
    }

}
