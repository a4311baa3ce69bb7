package app.splashscreen

import android.os.Handler
import android.os.Looper
import android.view.View
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The tutorial of the splash screen: an animation (the app's asset tuto_splashscreen.gif) shown
 * over the splash while the catalog downloads, until it has played or the user skips it. Without
 * the asset there is no tutorial.
 */
class ScriptRunner(val activity: SplashScreenActivity) {
    /** The tutorial views, once the page is configured. */
    var menu: TutorialScreen? = null
        private set

    /** The tutorial container, once the page is configured. */
    var view: View? = null
        private set

    /** Whether the app has a tutorial to show. */
    var active = false
        private set

    /** Whether the tutorial has played (or was skipped). */
    var isCompleted = false
        private set

    private val handler = Handler(Looper.getMainLooper())

    /** Finds the tutorial views in the splash [root]. */
    fun configurePage(root: View) {
        val container = root.findViewById<View>(R.id.splashscreen_tutorial) ?: return
        view = container
        val screen = TutorialScreen(container)
        menu = screen
        active = activity.assets.list("")?.contains(TUTORIAL_ASSET) == true
        screen.skipButton.setOnClickListener {
            isCompleted = true
            handler.removeCallbacksAndMessages(null)
            HideTutorialViewAction(this).invoke()
        }
    }

    /** Shows the tutorial and plays its animation. */
    fun runTutorial() {
        if (!active || isCompleted) {
            return
        }
        view?.visibility = View.VISIBLE
        LoadTutorialGifAction(this).invoke()
    }

    /** The tutorial has started playing: it hides once played. */
    fun hideTutorial() {
        isCompleted = true
        handler.postDelayed({ HideTutorialViewAction(this).invoke() }, TUTORIAL_DURATION_MS)
    }

    private companion object {
        const val TUTORIAL_ASSET = "tuto_splashscreen.gif"
        const val TUTORIAL_DURATION_MS = 10_000L
    }
}
