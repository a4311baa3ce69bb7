/*
 * Function object that passes shades to ShadeData.fillShades with the fill mode given at
 * construction and false as the last argument.
 */
package app.catalog2

import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.objects.server.Shade

internal class FillShadesAction(
    private val cache: ShadeData,
    private val fillMode: FillMode,
) : (List<Shade>) -> Unit {
    override fun invoke(shades: List<Shade>) {
        cache.fillShades(shades, fillMode, false)
    }
}
