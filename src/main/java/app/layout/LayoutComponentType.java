package app.layout;

import app.buttonbar.ButtonLayoutEngine;

/** The component type of an entity's placed widget tree (app.buttonbar.ButtonLayout). */
public final class LayoutComponentType {
    public static final int TYPE_ID = ButtonLayoutEngine.TYPE_ID;

    private LayoutComponentType() {
    }
}
