/*
 * Creates a new ScriptRunner bound to the given activity each time it is invoked.
 */
package app.splashscreen

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity

class SplashViewModelProvider(private val activity: SplashScreenActivity) : () -> ScriptRunner {

    override fun invoke(): ScriptRunner {
        return ScriptRunner(activity)
    }
}
