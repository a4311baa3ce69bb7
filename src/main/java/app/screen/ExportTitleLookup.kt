/*
 * Provides a lazy lookup of the screenshotator export title text view, which throws when the id is
 * missing.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

val ScreenshotatorViewHolder.title: () -> TalrerelTextView
    get() = {
        root.findViewById<TalrerelTextView>(R.id.screenshotator_export_title)!!
    }
