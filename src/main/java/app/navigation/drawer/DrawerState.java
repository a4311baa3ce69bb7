/*
 * Serializable toolbar state for the drawer: a title, a visibility flag and a navigation icon,
 * which start as empty, visible and DRAWER.
 */
package app.navigation.drawer;

import java.io.Serializable;

public final class DrawerState implements Serializable {
    public CharSequence title;
    public boolean visible;
    public NavigationIcon mode = NavigationIcon.DRAWER;

    public DrawerState() {
        this.title = "";
        this.visible = true;
    }

    public final void copyTo(DrawerState target) {
        // Copies references, so the target shares the same title object.
        target.title = this.title;
        target.visible = this.visible;
        target.mode = this.mode;
    }
}
