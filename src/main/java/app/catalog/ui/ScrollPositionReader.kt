/*
 * Returns the RecyclerView captured at construction, whatever menu is passed in.
 */
package app.catalog.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu

class ScrollPositionReader(
    private val recyclerView: RecyclerView,
) : (ConfiguratorMenu) -> RecyclerView {
    override fun invoke(menu: ConfiguratorMenu) = recyclerView
}
