/*
 * Provides a lazy lookup of the export "current model" view, which throws when it is missing.
 */
package app.screen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

val ScreenshotatorViewHolder.models_current: () -> View
    get() = {
        root.findViewById<View>(R.id.screenshotator_export_models_current)!!
    }
