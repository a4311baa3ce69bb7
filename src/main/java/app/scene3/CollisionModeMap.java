/*
 * Holds a table indexed by PhysicsMode ordinal that gives case numbers 1 to 3 to the three
 * box-collision modes; every other mode maps to 0.
 */
package app.scene3;

import app.display.PhysicsMode;

public abstract class CollisionModeMap {
    public static final int[] $SwitchMap$app$display$PhysicsMode = new int[PhysicsMode.values().length];

    static {
        // A NoSuchFieldError for a constant absent at run time is swallowed, which leaves that
        // entry at 0 without stopping the other assignments.
        try {
            $SwitchMap$app$display$PhysicsMode[PhysicsMode.MODULE_BOX_COLLISION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$display$PhysicsMode[PhysicsMode.ACCESSORY_BOX_COLLISION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$display$PhysicsMode[PhysicsMode.MESH_BOX_COLLISION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
