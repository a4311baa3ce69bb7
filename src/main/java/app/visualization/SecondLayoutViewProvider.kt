/*
 * Supplier that looks up the shade category chooser's second layout by id in the host fragment's
 * root view.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class SecondLayoutViewProvider(
    private val host: MaterialChooserFragment
) : () -> View {
    override fun invoke(): View {
        return host.root.findViewById(R.id.shade_category_chooser_second_layout)
    }
}
