package app.home;

import android.view.View;

import c0.f_2;
import d0.j_2;
import l.a_2;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Posts a delayed action on the default background of a {@link HomeViewHolder}
 * once its image is ready.
 */
public final class DefaultBackgroundListener implements f_2 {

    @NotNull
    public final HomeViewHolder owner;

    @Contract(pure = true)
    public DefaultBackgroundListener(@NotNull final HomeViewHolder owner) {
        this.owner = owner;
    }

    /**
     * Load failures leave the background untouched.
     */
    @Override
    public final void a(@NotNull final j_2 target) {
        // Nothing to do here.
    }

    @Override
    public boolean b(
        @NotNull final Object resource,
        @NotNull final Object model,
        @NotNull final j_2 target,
        @NotNull final a_2 dataSource,
        final boolean isFirstResource) {
        // The view is reached through the owner at call time, not kept from construction.
        @NotNull final View defaultBackground = HomeViewHolder.getDefaultBackground(owner);
        // Delayed by 500 ms after the image is ready, on the view's own queue.
        defaultBackground.postDelayed(new com.google.android.material.bottomappbar.a_2(defaultBackground, 2), 500L);
        // False keeps normal delivery of the resource to the target.
        return false;
    }
}
