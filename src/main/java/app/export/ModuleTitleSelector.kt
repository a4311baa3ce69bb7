/*
 * Maps an accessory to its rawConfigChoice value, unchanged.
 */
package app.export

import com.talrerel.osmose.core.model.objects.server.Accessory

internal object ModuleTitleSelector : (Accessory) -> Any? {
    public override fun invoke(accessory: Accessory): Any? {
        return accessory.rawConfigChoice
    }
}
