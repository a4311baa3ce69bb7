package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.android.monsieurmeuble.R

/** Visibility of the photo button when it is enabled and not used as the share button. */
object PhotoButtonVisible : (Resources) -> Boolean {
    /**
     * Hidden when the photo button is disabled or doubles as share; SharePhotoVisible covers the
     * latter case.
     */
    override fun invoke(res: Resources): Boolean = when {
        !ConfiguratorButtons.boolResource(res, R.bool.configurator_button_photo) -> false
        ConfiguratorButtons.boolResource(res, R.bool.configurator_button_photo_is_share) -> false
        else -> true
    }
}
