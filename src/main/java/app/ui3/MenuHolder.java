package app.ui3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps at most one menu and tracks whether it is attached.
 */
public final class MenuHolder<T extends ConfiguratorMenu> {

    public boolean attached;

    public T menu;

    /** Actions run each time a menu is attached. */
    private final ArrayList<Function1<? super T, Unit>> attachListeners = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public final boolean isAttached() {
        return this.attached;
    }

    public final T getContent() {
        return this.menu;
    }

    public final void attach(View view, Bundle bundle, Function1<? super View, ? extends T> factory) {
        // Builds the menu from the view, then restores saved state before marking it attached.
        this.menu = factory.invoke(view);
        T configuratorMenu = this.menu;
        Intrinsics.checkNotNull(configuratorMenu);
        configuratorMenu.restoreState(bundle);
        this.attached = true;
        for (Function1<? super T, Unit> listener : new ArrayList<>(attachListeners)) {
            listener.invoke(configuratorMenu);
        }
    }

    /**
     * Safe to call twice; dispose only runs while attached.
     */
    public final void detach() {
        if (this.attached) {
            T configuratorMenu = this.menu;
            Intrinsics.checkNotNull(configuratorMenu);
            configuratorMenu.dispose();
            this.menu = null;
        }
        this.attached = false;
    }

    /**
     * Runs the action on the attached menu; nothing happens when none is attached.
     */
    public final void whenAttached(Function1<? super T, Unit> action) {
        if (this.attached) {
            T configuratorMenu = this.menu;
            Intrinsics.checkNotNull(configuratorMenu);
            action.invoke(configuratorMenu);
        }
    }

    /** Runs the action on the menu attached then, after the current message. */
    public final void post(Function1<? super T, Unit> action) {
        handler.post(() -> whenAttached(action));
    }

    /** Runs the action on each menu attached from now on (and on the one attached now). */
    public final void register(Function1<? super T, Unit> action) {
        attachListeners.add(action);
        whenAttached(action);
    }
}
