package placement;

import widgets.WidgetEngine;

/** Component types of the placement of 2D elements over the scene. */
public final class ComponentTypes {
    /** Where an entity's widget tree stands on the screen (widgets.SizeComponent). */
    public static final int POSITION = WidgetEngine.TYPE_ID;

    private ComponentTypes() {
    }
}
