package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.util.views.TalrerelImageView

internal class ScreenshotReadyAction(
    private val manager: VisualizationState,
    private val mainFragment: VisualizationMainFragment
) : Function1<VisualizationView, Unit> {
    /**
     * Fills in the screenshot panel only when the capture file exists on disk; the default view is
     * shown in every case.
     * Without the file (the panel's close button deletes it), a shown panel fades out, as back
     * takes it out (AnimateAndShowAction).
     */
    override fun invoke(mainView: VisualizationView) {
        val file = AppContext.presenter<ConfiguratorPresenter>().screenshotController.screenshotFile
        val screenshotFile = file?.takeIf { it.exists() }
        if (screenshotFile != null && screenshotFile.exists()) {
            // Marked ready before the image loads, as soon as the file is found.
            manager.flag = true

            val screenshotState = mainFragment.presenter
            val screenshotBinder = mainView.screenshot
            val imageView: TalrerelImageView = screenshotBinder.image
            imageView.set(
                Glide
                    .with(mainView.context)
                    .asDrawable()
                    .load(screenshotFile)
                    .apply(VisualizationView.sizeOptions)
            )
            // Both buttons share the fragment's screenshot state; 0 and 1 tell the primary and
            // secondary actions apart.
            screenshotBinder.primaryButton
                .setOnClickListener(ScreenshotActionListener(screenshotState, 0))

            screenshotBinder.secondaryButton
                .setOnClickListener(ScreenshotActionListener(screenshotState, 1))

            ViewAnimations
                .createAnimation(screenshotBinder.layout, TransitionType.ALPHA_IN)
                .apply { setAnimType(ScrollMode.ANIMATE) }
                .start()
        }
        if (screenshotFile == null) AnimateAndShowAction(manager, mainFragment)(mainView)
        mainFragment.showDefaultView()
    }
}
