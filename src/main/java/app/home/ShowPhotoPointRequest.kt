package app.home

import app.datalayer.factory.DataLayer
import app.ui2.HomeActionRunnable
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation
import ye.MainThreadScheduler

/**
 * Loads furniture data for the given photo points and hands results, errors and completion to the
 * fragment.
 */
class ShowPhotoPointRequest(
    private val photoPoints : ArrayList<PhotoPoint>,
    private val fragment : HomeFragment,
    private val information : PhotoPointOfInformation,
) : () -> Subscription? {
    /**
     * The returned subscription is what a caller would need to cancel the request; null is allowed
     * by the type.
     */
    override fun invoke() : Subscription? = DataLayer.furnitureData
        .byPoints(points = photoPoints)
        .subscribeOn(MainThreadScheduler.mainThread())
        .subscribe(CameraHolder(fragment), PhotoErrorHandler(fragment, information), HomeActionRunnable(fragment, 3))
}
