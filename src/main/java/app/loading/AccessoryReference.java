package app.loading;

import java.io.Serializable;

/**
 * The accessory that a configurator session was opened on: its configuration (by instance id)
 * and its own instance id. Handled once the in-app configuration has been opened for it.
 */
public final class AccessoryReference implements Serializable {
    public final long configurationId;
    public final long accessoryInstanceId;
    public boolean handled;

    public AccessoryReference(long configurationId, long accessoryInstanceId) {
        this.configurationId = configurationId;
        this.accessoryInstanceId = accessoryInstanceId;
    }
}
