/*
 * Binds the slide's trend photo and adapter to the holder's interactive image and adds its hotspot
 * button. It also registers the image for the controller's detail events and for
 * point-of-information changes, the registration that SlideTrendImageRemover reverses. The trend
 * photo, the adapter and the controller must all be non-null, or the !! calls throw.
 */
package app.home

import androidx.appcompat.content.res.AppCompatResources
import app.ui2.HomePresenter
import com.talrerel.osmose.android.activities.fragments.home.SlideTrendFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class SlideTrendViewSetup(private val fragment: SlideTrendFragment) :
  (InteractiveImageHolder) -> Unit {
  override fun invoke(holder: InteractiveImageHolder) {
    holder.image
        .setPhoto(fragment.trend.photo()!!)
    holder.image.setAdapter(SlideTrendFragment.getAdapter(fragment)!!)
    holder.image.addPicturesDetailsListener(fragment.controller_!!)
    // All three button states use the same add icon.
    holder.image.setHotspotButton(
        drawable = AppCompatResources.getDrawable(holder.context, R.drawable.ic_action_add),
        pressedDrawable = AppCompatResources.getDrawable(holder.context, R.drawable.ic_action_add),
        selectedDrawable = AppCompatResources.getDrawable(holder.context, R.drawable.ic_action_add)
    )
    (fragment.controller_!! as HomePresenter)
        .addPointOfInformationChanged(holder.image)
  }
}
