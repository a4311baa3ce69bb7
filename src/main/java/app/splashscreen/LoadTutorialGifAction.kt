/*
 * Loads the splash screen tutorial GIF from the app assets into the tutorial image with Glide,
 * unless the runner reports completion.
 */
package app.splashscreen

import android.net.Uri
import com.bumptech.glide.Glide

internal class LoadTutorialGifAction(
    private val runner: ScriptRunner,
) : () -> Unit {

    override fun invoke() {
        if (runner.isCompleted) return
        runner.menu?.tutorialImage?.let { image ->
            Glide.with(runner.activity)
                .asDrawable()
                .load(Uri.parse("file:///android_asset/" + "tuto_splashscreen.gif"))
                .into(image)
            // This runs only when a tutorial image exists, and hideTutorial is called right after
            // the Glide request is queued, not after the GIF has loaded.
            runner.hideTutorial()
        }
    }
}
