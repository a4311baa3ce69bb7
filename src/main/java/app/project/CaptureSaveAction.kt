/*
 * Saves a capture off the main thread by running a DeferredActionTask, built from environment
 * data, a copy of the capture and the saving modes, on the io scheduler; completion goes to
 * observer and errors go to ErrorLogger.
 */
package app.project

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import app.capture.EnvironmentData
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.ui2.DeferredActionTask
import io.reactivex.rxjava3.schedulers.Schedulers
import capture.CaptureFile
import app.ui2.ErrorLogger
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.core.Completable

class CaptureSaveAction(
    private val capture: BaseCapture, private val savingModes: Array<CaptureFile>,
    private val observer: Action
) : () -> Any {

    override fun invoke(): Any {
        // The environment data is looked up and cast on the calling thread when invoke runs, and
        // `!!` throws NullPointerException if DataLayer.instance is unset; with no observeOn,
        // observer runs on an io thread.
        return Completable.fromAction(
            DeferredActionTask(
                DataLayer.instance!!.getData(CachedDataType.ENVIRONMENTS) as EnvironmentData,
                capture.copy(), savingModes, 6
            )
        ).subscribeOn(Schedulers.io()).subscribe(observer, ErrorLogger.INSTANCE)
    }

}
