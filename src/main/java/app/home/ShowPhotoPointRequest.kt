/*
 * Requests furniture for a list of photo points, running on the RxJava io scheduler and delivering
 * results on the Android main thread. Items go to FurnitureConsumer, errors go to
 * PhotoErrorHandler with the stored information, and completion goes to HomeActionRunnable. The
 * returned Disposable lets the caller cancel the subscription.
 */
package app.home

import app.datalayer.factory.DataLayer
import app.ui2.HomeActionRunnable
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ShowPhotoPointRequest(
    private val photoPoints : ArrayList<PhotoPointOfInformation>,
    private val fragment : HomeFragment,
    private val information : PhotoPointOfInformation,
) : () -> Disposable? {
    override fun invoke() : Disposable? = DataLayer.furnitureData
        .byPoints(points = photoPoints)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(FurnitureConsumer(fragment), PhotoErrorHandler(fragment, information), HomeActionRunnable(fragment, 3))
}
