package app.ui3;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps at most one menu and tracks whether it is attached.
 */
public final class MenuHolder {

    public boolean attached;

    public ConfiguratorMenu menu;

    public final void attach(View view, Bundle bundle, Function1 factory) {
        // Builds the menu from the view, then restores saved state before marking it attached.
        this.menu = (ConfiguratorMenu) factory.invoke(view);
        ConfiguratorMenu configuratorMenu = this.menu;
        Intrinsics.checkNotNull(configuratorMenu);
        configuratorMenu.restoreState(bundle);
        this.attached = true;
    }

    /**
     * Safe to call twice; dispose only runs while attached.
     */
    public final void detach() {
        if (this.attached) {
            ConfiguratorMenu configuratorMenu = this.menu;
            Intrinsics.checkNotNull(configuratorMenu);
            configuratorMenu.dispose();
            this.menu = null;
        }
        this.attached = false;
    }

    /**
     * Runs the action on the attached menu, or the fallback when none is attached.
     */
    public final void whenAttached(Function1 action) {
        MenuHolder$whenAttached$1 fallback = MenuHolder$whenAttached$1.INSTANCE;
        AttachedAction attachedAction = new AttachedAction(action);
        if (this.attached) {
            ConfiguratorMenu configuratorMenu = this.menu;
            Intrinsics.checkNotNull(configuratorMenu);
            attachedAction.invoke(configuratorMenu, fallback);
        } else {
            fallback.invoke();
        }
    }
}
