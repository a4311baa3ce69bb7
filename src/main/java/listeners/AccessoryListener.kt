package listeners

import com.talrerel.osmose.core.model.objects.server.Accessory

/** Told when an accessory is about to be added to a configuration. */
interface AccessoryListener {
    fun onAccessoryAdded(id: Long, accessory: Accessory)
}
