/*
 * Wraps the view with the close title container id, found under the holder's root, in a new
 * ConfiguratorTitleHolder on each call.
 */
package app.chooser.tools

import app.visualization.ConfiguratorTitleHolder
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CloseTitleContainerProvider(
    private val holder: ChooserViewHolder,
) : () -> ConfiguratorTitleHolder {
    override fun invoke(): ConfiguratorTitleHolder =
        ConfiguratorTitleHolder(
            holder.root.findViewById(
                R.id.fragment_configurator_close_title_container,
            ),
        )
}
