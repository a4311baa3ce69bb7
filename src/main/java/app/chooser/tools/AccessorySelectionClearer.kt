/*
 * Removes the container's shades tabs when the given target id and the accessory's parent location
 * match the request that is loading. With no tab state or no loading info, it does nothing.
 */
package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.core.model.objects.server.Accessory

internal class AccessorySelectionClearer(
    private val container: Chooser_Container,
    private val targetId: Long,
    private val accessory: Accessory,
) : (ChooserViewHolder) -> Unit {
    override fun invoke(section: ChooserViewHolder) {
        container.tabState?.let { option ->
            option.partLoadingInfo?.also { toolboxRequest ->
                val isCurrentTab: Boolean =
                    targetId == toolboxRequest.id &&
                            accessory.relationship().location().parentId == toolboxRequest.firstStamp

                // Both values must match: the target id against the request id, and the parent id
                // against firstStamp.
                if (isCurrentTab) container.removeShadesTabs()
            }
        }
    }
}
