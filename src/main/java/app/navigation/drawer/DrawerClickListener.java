/*
 * Handles a toolbar navigation click in one of two ways, chosen by which constructor built the
 * listener. Mode 0 either goes back or toggles the start drawer; mode 1 only goes back, and only
 * once the activity is at least started.
 */
package app.navigation.drawer;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.BaseActivity;

public final class DrawerClickListener implements View.OnClickListener {
    public final int type;
    public final BaseActivity activity;
    public final ToolbarManager toolbarManager;

    /**
     * Passing the activity first selects mode 1; the other argument order selects mode 0.
     */
    public DrawerClickListener(BaseActivity baseActivity, ToolbarManager toolbarManager) {
        this.type = 1;
        this.activity = baseActivity;
        this.toolbarManager = toolbarManager;
    }

    public DrawerClickListener(ToolbarManager toolbarManager, BaseActivity baseActivity) {
        this.type = 0;
        this.toolbarManager = toolbarManager;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        final int type = this.type;
        BaseActivity baseActivity = this.activity;
        ToolbarManager toolbarManager = this.toolbarManager;
        if (type == 0) {
            Intrinsics.checkNotNullParameter(toolbarManager, "this$0");
            Intrinsics.checkNotNullParameter(baseActivity, "this$1");
            // While the drawer indicator is disabled, the click acts as back instead of toggling
            // the drawer.
            if (!((ActionBarDrawerToggle) toolbarManager.toolbarViews.drawerToggle).isDrawerIndicatorEnabled()) {
                baseActivity.onBackPressed();
            } else {
                DrawerManager drawerHost = baseActivity.getDrawerManager();
                Intrinsics.checkNotNull(drawerHost);
                // 8388611 is Android's Gravity.START, so both checks address the start-side
                // drawer; an open drawer is closed with animation and the click ends there.
                if (drawerHost.views.drawerLayout.isDrawerOpen(8388611)) {
                    DrawerManager drawerHost2 = baseActivity.getDrawerManager();
                    Intrinsics.checkNotNull(drawerHost2);
                    drawerHost2.views.drawerLayout.closeDrawer(8388611, true);
                    return;
                }
                DrawerManager drawerHost3 = baseActivity.getDrawerManager();
                Intrinsics.checkNotNull(drawerHost3);
                // A locked drawer stays closed.
                if (!drawerHost3.activity.isDrawerLocked()) {
                    drawerHost3.views.drawerLayout.openDrawer(8388611);
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(baseActivity, "this$0");
            Intrinsics.checkNotNullParameter(toolbarManager, "this$1");
            // Both conditions must hold, so a click before the activity has started, or while the
            // drawer indicator is shown, does nothing.
            if (baseActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) &&
                !((ActionBarDrawerToggle) toolbarManager.toolbarViews.drawerToggle).isDrawerIndicatorEnabled()) {
                baseActivity.onBackPressed();
            }
        }
    }
}
