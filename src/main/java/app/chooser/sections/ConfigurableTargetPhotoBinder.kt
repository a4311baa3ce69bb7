/*
 * Loads a configurable target's photo into an image view through the owner's Glide instance, using
 * the cached options for the owner's scale type and the shared photo style. When the target has no
 * photo, it loads the no-photo placeholder drawable with the default options instead.
 */
package app.chooser.sections

import app.ui5.PhotoStyles
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget

/**
 * Implemented as a function so a view binder can keep one instance and call it again on every
 * bind.
 */
class ConfigurableTargetPhotoBinder constructor(
        val owner: ChooserTargetDispatcher,
        val target: ConfigurableTarget
) : Function1<TalrerelImageView, Unit> {
    override fun invoke(source: TalrerelImageView) {
        val photo = target.photo()
        if (photo != null) {
            val glide = owner.getGlide(source.context).load(photo)
            // The !! throws if glideOptionsCache holds no entry for the owner's current scaleType.
            val centerCropOptions = ChooserTargetDispatcher.glideOptionsCache[owner.scaleType]!!
            val result = glide.apply(centerCropOptions)
            source.set(
                    PhotoStyles.applyPhotoStyle(
                            result,
                            source,
                            owner.scaleType, false, R.color.background,
                    )
            )
        } else {
            val defaultVisual = owner.getGlide(source.context)
                    .load(R.drawable.placeholder_no_photo)
                    .apply(ChooserTargetDispatcher.defaultGlideOptions)
            source.set(defaultVisual)
        }
    }
}
