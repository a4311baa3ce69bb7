package app.screen

import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment

/**
 * Launches a file picker.
 */
val ScreenshotatorFragment.openFilePickerAction: (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        launcher.launch("*/*")
    }
