/*
 * Casts the callback scope to SplashScreenScope and, once the activity's menu holder is attached,
 * runs ResetFormAction with the scope's presenter and activity.
 */
package app.cache.service

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import app.splashscreen.ResetFormAction
import app.splashscreen.SplashScreenScope

object ResetProgressCallback : (CallbackScope) -> Unit {
    override fun invoke(callbackScope: CallbackScope) {
        val scope = callbackScope as SplashScreenScope
        val scopeActivity = scope.activity
        val holder = SplashScreenActivity.menuHolder(scopeActivity)
        holder.whenAttached(ResetFormAction(scope.presenter, scopeActivity))
    }
}
