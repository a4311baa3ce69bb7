/*
 * Turns each cursor row into a Shade through ShadeData.readShade. It passes the configuration,
 * part instance, optional price and one ShadeTempData, all fixed at construction. Each call reads
 * only the cursor's current row, so moving the cursor is left to the caller.
 */
package app.catalog2

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.Shade.ShadeTempData
import app.datalayer.factory.DatabaseCursor
import java.math.BigDecimal

internal class ShadeFromCursor(
    private val cache: ShadeData,
    private val configuration: Configuration,
    private val partInstance: PartInstance,
    private val price: BigDecimal?,
    private val shadeData: ShadeTempData,
) : (DatabaseCursor) -> Shade {
    override fun invoke(input: DatabaseCursor): Shade = with(cache) {
        readShade(
            input,
            configuration,
            partInstance,
            price,
            shadeData,
        )
    }
}
