/*
 * Wraps the host's top bar in a ConfiguratorTitleHolder, choosing the part-chooser or classic bar
 * by the host's flag.
 */
package app.catalog.ui

import app.visualization.ConfiguratorTitleHolder
import com.talrerel.osmose.android.monsieurmeuble.R

internal class TopBarViewFactory(
    private val host: CatalogNavigationHolder,
) : () -> ConfiguratorTitleHolder {
    override fun invoke(): ConfiguratorTitleHolder {
        val holder = host
        // The same flag picks the view id and is passed on to the holder, so both stay consistent.
        val topBarId = if (holder.isPartChooser) {
            R.id.fragment_catalog_top_bar_part_chooser_style
        } else {
            R.id.fragment_catalog_top_bar_classic_style
        }
        return ConfiguratorTitleHolder(holder.root.findViewById(topBarId), holder.isPartChooser)
    }
}
