package app.configurator3

import android.content.Context
import android.content.res.Resources
import app.ui5.ShareChannelResolver
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Visibility of the photo button when `R.bool.configurator_button_photo_is_share` is set.
 * If the share button replaces direct send, placement depends on whether a share channel
 * is resolved; otherwise on `R.bool.configurator_menu_photo_as_share_in_more`.
 */
class SharePhotoVisible(
    private val context: Context,
    private val isShareWanted: Boolean,
) : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean {
        // Without the photo-as-share flag this returns false for both values of isShareWanted.
        if (!ConfiguratorButtons.boolResource(res, R.bool.configurator_button_photo_is_share)) return false
        // This flag is read through the context, not through res, unlike the other flags.
        return if (ConfiguratorButtons.getBoolean(context, R.bool.configurator_button_photo_as_share_replaces_direct_send)) {
            val shareChannel = ShareChannelResolver.preferredChannelDefault(ShareChannelResolver.instance, true, false, null, null, 14, null)
            // Exactly one of the two instances (isShareWanted true or false) returns true: true
            // when a channel resolves, false when none does.
            if (shareChannel != null) isShareWanted else !isShareWanted
        } else {
            // Placement flag matches isShareWanted, so again exactly one instance is visible.
            ConfiguratorButtons.boolResource(res, R.bool.configurator_menu_photo_as_share_in_more) ==
                isShareWanted
        }
    }
}
