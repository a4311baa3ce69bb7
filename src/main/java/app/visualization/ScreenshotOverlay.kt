package app.visualization

import android.view.ViewGroup
import android.widget.FrameLayout
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The container shown over the whole activity that holds the screenshot fragment
 * ([ShowScreenshotatorAction] fills it and fades it in); added over the content on first use.
 */
val BaseActivity.overlayContainer: ViewGroup
    get() = findViewById(R.id.activity_base_overlay_container) ?: FrameLayout(this).also {
        it.id = R.id.activity_base_overlay_container
        addContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

/** The overlay container that [RemoveScreenshotFragment] fades out once the screenshot fragment is gone. */
fun BaseActivity.rootContainer(): ViewGroup = overlayContainer
