package app.interaction;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The interaction mode the 3D view is in (free camera, orbit camera, idle or locked screen); the
 * camera's field of view follows the viewport's aspect only outside those modes. No mode is set
 * until one is entered.
 */
public final class InteractionManager {
    private static final InteractionManager INSTANCE = new InteractionManager();

    public final AtomicReference<Object> mode = new AtomicReference<>();

    private InteractionManager() {
    }

    public static InteractionManager getInstance() {
        return INSTANCE;
    }
}
