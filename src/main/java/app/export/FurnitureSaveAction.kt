package app.export

import app.datalayer.factory.DataLayer
import cf.f_2
import com.talrerel.osmose.core.model.objects.server.Furniture
import kf.b_2

public class FurnitureSaveAction(
    linker: CameraState,
    furniture: Furniture,
    callback: f_2
) : () -> Any? {
    private val owner: CameraState = linker
    public val furniture: Furniture = furniture
    private val callback: f_2 = callback

    /**
     * Updates the furniture with 1 and returns the disposable; callback receives both results and
     * errors.
     */
    override fun invoke(): Any? {
        val data = DataLayer.getFurnitureData()
        val update = data.updateFurniture(this.furniture, 1)
        val disposable = b_2(
            FurnitureLoadConsumer(this.owner, this.callback),
            this.callback
        )
        update.b(disposable)
        return disposable
    }
}
