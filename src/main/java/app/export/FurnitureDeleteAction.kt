/*
 * Updates a furniture item through the data layer with the argument -1. On success
 * FurnitureCleanLoadConsumer receives the result, and on failure the callback does. The
 * subscription starts as soon as the action is invoked, and the observer is returned as its
 * Disposable.
 */
package app.export

import app.datalayer.factory.DataLayer
import io.reactivex.rxjava3.functions.Consumer
import com.talrerel.osmose.core.model.objects.server.Furniture
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

public class FurnitureDeleteAction(
    linker: CameraState,
    furniture: Furniture,
    callback: Consumer<Throwable>
) : () -> Any? {
    private val owner: CameraState = linker
    public val furniture: Furniture = furniture
    private val callback: Consumer<Throwable> = callback

    override fun invoke(): Any? {
        val data = DataLayer.furnitureData
        val update = data.updateFurniture(this.furniture, -1)
        // The callback is used twice: it is the error consumer here and is also handed to the
        // success consumer.
        val disposable = ConsumerSingleObserver(
            FurnitureCleanLoadConsumer(this.owner, this.callback),
            this.callback
        )
        update.subscribe(disposable)
        return disposable
    }
}
