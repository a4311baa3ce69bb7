/*
 * Provides a lazy lookup of the screenshotator's export constraint layout, which throws when the
 * id is absent from root.
 */
package app.screen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelConstraintLayout

val ScreenshotatorViewHolder.layout: () -> TalrerelConstraintLayout
    get() = {
        root.findViewById<TalrerelConstraintLayout>(R.id.screenshotator_layout_export)!!
    }
