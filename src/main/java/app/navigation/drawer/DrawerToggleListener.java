/*
 * A click listener that clears the drawer manager's content; both type values lead to the same
 * clearContent call, so type does not change the result.
 */
package app.navigation.drawer;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerToggleListener implements View.OnClickListener {
    public final int type;
    public final DrawerManager drawerManager;

    public DrawerToggleListener(DrawerManager drawerManager, int type) {
        this.type = type;
        this.drawerManager = drawerManager;
    }

    @Override
    public final void onClick(View view) {
        final int type = this.type;
        DrawerManager drawerManager = this.drawerManager;
        if (type == 0) {
            // The manager is checked at click time, so a null one throws a NullPointerException
            // here.
            Intrinsics.checkNotNullParameter(drawerManager, "this$0");
            drawerManager.clearContent();
        } else {
            Intrinsics.checkNotNullParameter(drawerManager, "this$0");
            drawerManager.clearContent();
        }
    }
}
