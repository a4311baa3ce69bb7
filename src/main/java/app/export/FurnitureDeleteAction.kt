package app.export

import app.datalayer.factory.DataLayer
import cf.f_2
import com.talrerel.osmose.core.model.objects.server.Furniture
import kf.b_2

public class FurnitureDeleteAction(
    linker: CameraState,
    furniture: Furniture,
    callback: f_2
) : () -> Any? {
    private val owner: CameraState = linker
    public val furniture: Furniture = furniture
    private val callback: f_2 = callback

    /**
     * Mirrors the save action, passing -1 and using the clean-load consumer; returns the
     * disposable.
     */
    override fun invoke(): Any? {
        val data = DataLayer.getFurnitureData()
        val update = data.updateFurniture(this.furniture, -1)
        val disposable = b_2(
            FurnitureCleanLoadConsumer(this.owner, this.callback),
            this.callback
        )
        update.b(disposable)
        return disposable
    }
}
