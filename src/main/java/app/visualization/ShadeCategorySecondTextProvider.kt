/*
 * Supplier that looks up the shade category chooser's second text by id in the host fragment's
 * root view, typed as TalrerelTextView.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

internal class ShadeCategorySecondTextProvider(
    private val host: MaterialChooserFragment
) : () -> TalrerelTextView {
    override fun invoke(): TalrerelTextView {
        return host.root.findViewById(R.id.shade_category_chooser_second_text)
    }
}
