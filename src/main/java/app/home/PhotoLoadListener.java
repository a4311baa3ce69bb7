package app.home;

import android.view.View;

import c0.f_2;
import d0.j_2;
import l.a_2;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Posts a delayed action on the header photo of a {@link HomepageHeaderHolder}
 * once its image is ready.
 */
public final class PhotoLoadListener implements f_2 {

    @NotNull
    public final HomepageHeaderHolder holder;

    @Contract(pure = true)
    public PhotoLoadListener(@NotNull final HomepageHeaderHolder holder) {
        this.holder = holder;
    }

    /**
     * Load failures are ignored here.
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
        @NotNull final View photo = holder.getPhoto();
        // The action runs on the photo's message queue half a second after the image is ready.
        photo.postDelayed(new com.google.android.material.bottomappbar.a_2(photo, 2), 500L);
        // Returning false lets the loader still deliver the resource to its target as usual.
        return false;
    }
}
