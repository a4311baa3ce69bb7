/*
 * Maps an accessory to the value of its internalReference().
 */
package app.export

import com.talrerel.osmose.core.model.objects.server.Accessory

internal object ModuleSubtitleSelector : (Accessory) -> Any? {
    public override fun invoke(accessory: Accessory): Any? {
        return accessory.internalReference()
    }
}
