package app.system;

import app.components.ComponentUpdateSystem;

/** Engine ids the edition engine depends on under their role. */
public final class SystemIds {
    /** The engine that keeps the entities' meshes up to date (its meshUpdater). */
    public static final int MESH_SYSTEM = ComponentUpdateSystem.TYPE_ID;

    private SystemIds() {
    }
}
